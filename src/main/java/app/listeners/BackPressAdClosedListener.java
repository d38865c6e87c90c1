package app.listeners;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;

/**
 * Repeats the back press once the interstitial closes.
 */
public final class BackPressAdClosedListener implements AdsManager.AdCloseListener {
    public final Main_Activity.BackPressHandler activityRef;

    public BackPressAdClosedListener(Main_Activity.BackPressHandler activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void onAdClosed() {
        activityRef.getActivity().onBackPressed();
    }
}
