package app.listeners;

import com.dalveria.videodownloader.Activity.SearchEngineActivity;
import com.dalveria.videodownloader.AdsManager;

/**
 * After an ad closes, runs the search activity's own back (its onBackPressed override only shows
 * the ad).
 */
public final class AdsCloseSearchListener implements AdsManager.AdCloseListener {
    public final SearchEngineActivity activity;

    @Override
    public final void onAdClosed() {

        // Runs on each ad close, so the call must tolerate repeats.
        this.activity.getOnBackPressedDispatcher().onBackPressed();

    }

    public AdsCloseSearchListener(SearchEngineActivity activity) {
        this.activity = activity;
    }


}
