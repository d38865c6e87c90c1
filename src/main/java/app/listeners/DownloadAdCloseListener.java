/*
 * When an ad closes, continues the back press by calling onBackPressed on the DownloadActivity
 * that the given BackListener holds.
 */
package app.listeners;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.AdsManager;

public final class DownloadAdCloseListener implements AdsManager.AdCloseListener {
    public final DownloadActivity.BackListener listener;

    public DownloadAdCloseListener(DownloadActivity.BackListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        listener.activity.onBackPressed();
    }
}
