/*
 * Base activity that applies a stored language to its own resources each time it resumes. onCreate
 * sets up the LockPreferences and the self reference that onResume uses. onResume reads the
 * "DefaultLang" code from those preferences, with "en" as the default, and copies it into the
 * "MyPref" file. It then pushes the code into the resource configuration and the Locale default,
 * and records the resulting locale for getLocalizedText.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import app.reload.ReloadResult;
import app.videodownloader.util.LockPreferences;

public class BaseLocaleActivity extends AppCompatActivity {
    public String language = "en";
    public Locale locale;
    public LockPreferences prefs;
    public BaseLocaleActivity activity;

    /**
     * Looks the text up in a context built from a copy of the current configuration with locale
     * set, so the activity's own configuration is left as it is; locale is only assigned in
     * onResume.
     */
    public String getLocalizedText(int resId) {

        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        return createConfigurationContext(config).getText(resId).toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        prefs = new LockPreferences(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        String savedLanguage = prefs.sharedPreferences.getString("DefaultLang", "en");
        language = savedLanguage;
        // Mirrors the code into the "MyPref" file, so code that reads that file sees the same
        // language.
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("DefaultLang", savedLanguage).apply();
        // Both branches update the activity's resources, so later string lookups use the language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale local = new Locale(savedLanguage);
            Locale.setDefault(local);
            Configuration config = activity.getResources().getConfiguration();
            config.setLocale(local);
            config.setLayoutDirection(local);
            activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
        } else {
            Locale local = new Locale(savedLanguage);
            Locale.setDefault(local);
            Resources resources = activity.getResources();
            Configuration config = resources.getConfiguration();
            config.locale = local;
            config.setLayoutDirection(local);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        // Read back after the update, so it holds the locale now in effect.
        this.locale = getResources().getConfiguration().locale;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Subscribe
    public void getMessage(ReloadResult reloadResult) {

    }

}
