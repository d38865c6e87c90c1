package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.LanguageActivity;
import com.dalveria.videodownloader.AdsManager;

/**
 * Opens LanguageActivity only after the ad has closed.
 */
public final class LanguageAdListener implements AdsManager.AdCloseListener {

    public final LanguageListenerHolder settingsHolder;

    public LanguageAdListener(LanguageListenerHolder settingsHolder) { this.settingsHolder = settingsHolder; }

    @Override
    public final void onAdClosed() {
        settingsHolder.settingsFragment.startActivity(new Intent(settingsHolder.settingsFragment.getActivity(), LanguageActivity.class));
    }
}
