/*
 * When the splash ad flow reports a non-empty result, picks the next screen from the ad-settings
 * preferences, starts it, and finishes the splash.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.Splash_Activity;
import com.dalveria.videodownloader.Activity.StartActivity;
import com.dalveria.videodownloader.Activity.StartScreen_One;
import com.dalveria.videodownloader.AdsManager;

import java.util.Objects;

public final class SplashAdListener implements AdsManager.AdResultListener {
    public final Splash_Activity activity;

    public SplashAdListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFinished(String result) {
        Objects.requireNonNull(activity);
        // An empty result does nothing, so the splash screen stays open.
        if (!result.isEmpty()) {
            SharedPreferences preferences = AdsManager.adSettings.prefs;
            // key_show_extra_screens defaults to false and is checked first, so when it is true it
            // wins over key_show_start.
            if (preferences.getBoolean("key_show_extra_screens", false)) {
                activity.startActivity(new Intent(activity, StartScreen_One.class));
                activity.finish();
            } else if (preferences.getBoolean("key_show_start", true)) {
                Intent intent = new Intent(activity, StartActivity.class);
                intent.putExtra("parent", "Splash");
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, Main_Activity.class);
                // Main_Activity is opened without a transition animation.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
