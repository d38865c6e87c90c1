/*
 * Stores the app's Setting_Modal as a single Gson JSON string under KEY_SETTINGS in a private
 * SharedPreferences file. The constructor sets the shared static file name, so it must run before
 * loading or saving.
 */
package app.videodownloader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.google.gson.Gson;

public class SettingsStore {

    public static String prefsName;

    public final Context context;

    public SettingsStore(Context context) {
        this.context = context;
        // Dots become underscores and the result is lower-cased, e.g. "Com.Example.App" gives
        // "com_example_app".
        prefsName = context.getPackageName().replaceAll("\\.", "_").toLowerCase();
    }

    public Setting_Modal loadSettings() {
        SharedPreferences sharedPreference = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String json = sharedPreference.getString("KEY_SETTINGS", "");
        // When nothing was saved, Gson gets empty input and returns null, so callers must handle
        // null.
        return new Gson().fromJson(json, Setting_Modal.class);
    }

    public void saveSettings(Setting_Modal settings) {
        String json = new Gson().toJson(settings);
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("KEY_SETTINGS", json);
        editor.apply();
    }

}
