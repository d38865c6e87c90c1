/*
 * Opens the video_menu popup anchored on the clicked view; item clicks go to a
 * BatchMenuItemListener that receives both the activity and the popup.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.browser.pro.videodownloader.videobrowser.R;

import java.util.Objects;

public final class DownloadMenuListener implements View.OnClickListener {
    public final DownloadActivity activity;

    public DownloadMenuListener(DownloadActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the more options menu on screen
     */
    @Override
    public final void onClick(View v) {
        // A listener built with a null activity fails here with NullPointerException, before any
        // popup is created.
        Objects.requireNonNull(activity);
        PopupMenu popup = new PopupMenu(activity, v);
        popup.getMenuInflater().inflate(R.menu.video_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new BatchMenuItemListener(activity, popup));
        popup.show();
    }
}
