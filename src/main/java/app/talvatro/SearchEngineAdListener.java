package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.SearchEngineActivity;
import com.dalveria.videodownloader.AdsManager;

/**
 * Runs once the ad is closed and only then starts SearchEngineActivity, so the screen never opens
 * underneath the ad.
 */
public final class SearchEngineAdListener implements AdsManager.AdCloseListener {

    public final SettingsSearchEngineClickListener home;

    public SearchEngineAdListener(SettingsSearchEngineClickListener home) { this.home = home; }

    @Override
    public final void onAdClosed() {
        Intent intent = new Intent(home.settingsFragment.getActivity(), SearchEngineActivity.class);
        home.settingsFragment.startActivity(intent);
    }
}
