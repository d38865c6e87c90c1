/*
 * Ad-close callback that starts DownloadActivity from the owner held by the
 * DownloadsClickListener, using that owner's context for the intent.
 */
package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.AdsManager;

public final class DownloadsAdListener implements AdsManager.AdCloseListener {

    public final DownloadsClickListener clickListener;

    public DownloadsAdListener(DownloadsClickListener clickListener) { this.clickListener = clickListener; }

    @Override
    public final void onAdClosed() {
        clickListener.owner.startActivity(new Intent(clickListener.owner.context, DownloadActivity.class));
    }
}
