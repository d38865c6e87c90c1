/*
 * Once the interstitial closes, replays a back press on the activity that the given
 * Main_Activity.BackPressHandler returns, so back navigation carries on after the ad.
 */
package app.listeners;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;

public final class BackPressAdClosedListener implements AdsManager.AdCloseListener {
    public final Main_Activity.BackPressHandler handler;

    public BackPressAdClosedListener(Main_Activity.BackPressHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAdClosed() {
        handler.getActivity().onBackPressed();
    }
}
