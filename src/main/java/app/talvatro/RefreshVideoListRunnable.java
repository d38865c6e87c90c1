/*
 * Reloads the browser fragment's download list from its database. The adapter's items are cleared
 * and refilled with the stored video items, then the adapter redraws, so the list mirrors the
 * database without duplicates.
 */
package app.talvatro;

import app.download.DownloadAdapter;

import com.dalveria.videodownloader.Modals.Video_Item;

import java.util.List;

public class RefreshVideoListRunnable implements Runnable {
    public final BrowserFragment browser;

    public RefreshVideoListRunnable(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    public void run() {
        DownloadAdapter downloadAdapter = this.browser.adapter;
        List<Video_Item> downloadDatabaseDownloads = this.browser.downloadDatabase.getVideoItems();
        downloadAdapter.items.clear();
        downloadAdapter.items.addAll(downloadDatabaseDownloads);
        downloadAdapter.notifyDataSetChanged();
    }
}
