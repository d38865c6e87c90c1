/*
 * Opens the settings screen from Main_Activity when an interstitial is closed, so the ad comes
 * before settings appear.
 */
package app.listeners;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.Setting_Activity;
import com.dalveria.videodownloader.AdsManager;

public final class OpenSettingsAdListener implements AdsManager.AdCloseListener {

    public final Main_Activity activity;

    public OpenSettingsAdListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.startActivity(new Intent(activity, Setting_Activity.class));
    }
}
