/*
 * Opens DownloadActivity once the interstitial started by DownloadButtonClickListener is closed.
 * It reaches the activity through that click listener's field.
 */
package app.listeners;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.AdsManager;

public final class DownloadButtonAdListener implements AdsManager.AdCloseListener {
    public final DownloadButtonClickListener clickListener;

    @Override
    public final void onAdClosed() {
        clickListener.activity.startActivity(new Intent(clickListener.activity, DownloadActivity.class));

    }

    public DownloadButtonAdListener(DownloadButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
