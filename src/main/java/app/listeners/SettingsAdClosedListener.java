/*
 * Runs once the settings interstitial closes: starts Setting_Activity from the Main_Activity held
 * by the MainSettingsClickListener that created this listener.
 */
package app.listeners;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.Setting_Activity;
import com.dalveria.videodownloader.AdsManager;

public final class SettingsAdClosedListener implements AdsManager.AdCloseListener {
    public final MainSettingsClickListener owner;

    public SettingsAdClosedListener(MainSettingsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdClosed() {
        owner.activity.startActivity(new Intent(owner.activity, Setting_Activity.class));
    }
}
