/*
 * Handles the download screen's batch popup menu. It either pauses every listed download, resumes
 * every one, or opens the delete confirmation. The popup is dismissed after each of these three
 * choices.
 */
package app.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.WebApplication;
import com.browser.pro.videodownloader.videobrowser.R;

public class BatchMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final DownloadActivity activity;
    public final PopupMenu popupMenu;

    public BatchMenuItemListener(DownloadActivity activity, PopupMenu popupMenu) {
        this.activity = activity;
        this.popupMenu = popupMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pushVideo:
                // Each model gets its pause flag set before the service is called, so the model
                // already carries the new state when pauseDownload receives it.
                for (int i = 0; i < activity.downloadList.size(); i++) {
                    activity.downloadList.get(i).setIsInPause(1);
                    WebApplication.getInstance().downloadService.pauseDownload(activity.downloadList.get(i), true);
                }
                popupMenu.dismiss();
                break;
            case R.id.resumeVideo:
                for (int i = 0; i < activity.downloadList.size(); i++) {
                    activity.downloadList.get(i).setIsInPause(0);
                    WebApplication.getInstance().downloadService.resumeDownload(activity.downloadList.get(i));
                }
                popupMenu.dismiss();
                break;
            case R.id.deleteBatch:
                // Deletion here only opens the confirmation, and nothing is removed by this call.
                DownloadActivity.showDeleteConfirmation(activity);
                popupMenu.dismiss();
                break;
            default:
                break;
        }
        // True is returned for every id, including unknown ones, so the click always counts as
        // handled.
        return true;
    }
}
