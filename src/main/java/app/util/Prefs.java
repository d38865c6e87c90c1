package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

/**
 * Small shared helpers the code calls from many places (string building for logs, colours and
 * images from resources, one preference flag).
 */
public class Prefs {

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder(str);
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    /** Appends str to sb and logs the result under tag. */
    public static void appendAndLog(StringBuilder sb, String str, String tag) {
        sb.append(str);
        // sb keeps what was appended, so repeated calls with the same builder log a growing
        // string.
        Log.d(tag, sb.toString());
    }

    /** Writes a flag to the "MyPref" preferences that LockPreferences reads. */
    public static void saveBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void setTintColor(Context context, int colorRes, View view) {
        // The one colour is used for every view state, such as pressed or disabled.
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }

    public static void setImage(Context context, int drawableRes, ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
