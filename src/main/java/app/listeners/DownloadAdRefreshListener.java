package app.listeners;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.AdsManager;

/**
 * When one ad closes, the activity's ad manager is asked to show its next ad.
 */
public final class DownloadAdRefreshListener implements AdsManager.AdCloseListener {
    public final DownloadActivity activity;

    public DownloadAdRefreshListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.adManager.showAd();
    }
}
