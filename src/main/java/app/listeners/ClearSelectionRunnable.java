package app.listeners;

import com.dalveria.videodownloader.Activity.DownloadActivity;

/**
 * Runnable that clears the download list's selection, for posting to another thread or handler.
 */
public class ClearSelectionRunnable implements Runnable {
    public final DownloadActivity activity;

    public ClearSelectionRunnable(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the selection set changes here; rows show the change when they are next bound.
        activity.downloadAdapter.selectedItems.clear();
    }
}
