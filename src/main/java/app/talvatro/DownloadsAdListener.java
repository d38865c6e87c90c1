package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.AdsManager;

/**
 * Opens DownloadActivity only after the ad has closed, using the fragment's context field.
 */
public final class DownloadsAdListener implements AdsManager.AdCloseListener {

    public final DownloadsFragment downloads;

    public DownloadsAdListener(DownloadsFragment downloads) { this.downloads = downloads; }

    @Override
    public final void onAdClosed() {
        downloads.fragment.startActivity(new Intent(downloads.fragment.context, DownloadActivity.class));
    }
}
