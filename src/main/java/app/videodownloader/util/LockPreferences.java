package app.videodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * this class is used to read the lock status
 */
public class LockPreferences {
    /**
     * Not read by isLocked; the lock flag is a boolean that defaults to false when absent.
     */
    public static String defaultValue = "0";

    public final SharedPreferences preferences;

    public LockPreferences(Context context) {
        preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }
    /**
     * this method is used to get the lock status
     * @return the lock status
     */

    public boolean isLocked() {
        return preferences.getBoolean("lock", false);
    }

}
