package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.AdsManager;

/**
 * Opens DownloadActivity only after the ad has closed, using the fragment's context field.
 */
public final class DownloadsAdListener implements AdsManager.AdCloseListener {

    public final DownloadsClickListener downloads;

    public DownloadsAdListener(DownloadsClickListener downloads) { this.downloads = downloads; }

    @Override
    public final void onAdClosed() {
        downloads.owner.startActivity(new Intent(downloads.owner.context, DownloadActivity.class));
    }
}
