package app.listeners;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.AdsManager;

/**
 * When the ad closes, the back press goes on as it would without the ad: the activity closes.
 */
public final class DownloadBackPressAdListener implements AdsManager.AdCloseListener {
    public final DownloadActivity activity;

    public DownloadBackPressAdListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // handling closes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
