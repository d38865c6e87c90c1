package app.videodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * this class is used to read the lock status
 */
public class LockPreferences {
    /**
     * Index of the last tab, written when the tab list loads. Not read by isLocked; the lock
     * flag is a boolean that defaults to false when absent.
     */
    public static String lastTabIndex = "0";

    public final SharedPreferences sharedPreferences;

    public LockPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }
    /**
     * this method is used to get the lock status
     * @return the lock status
     */

    public boolean isLocked() {
        return sharedPreferences.getBoolean("lock", false);
    }

}
