/*
 * Callback for VideoInfoTask results in the browser. It picks a download URL from the returned map
 * and refreshes the adapter from the download database. It then starts a download through
 * prepareDownload, unless a video item with the same guessed file name already exists.
 */
package app.talvatro;

import android.util.Log;
import android.webkit.URLUtil;

import app.download.DownloadAdapter;
import f.d.a.download.VideoInfoTask;

import com.dalveria.videodownloader.Modals.Video_Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UrlResultHandler   implements VideoInfoTask.VideoInfoCallback {

    public final BrowserFragment browser;

    public UrlResultHandler(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    public void onResult(HashMap<String, String> videoInfo, String title) {
        Log.e(" hhhh ", "dddd.... str: " + title);
        Log.e(" hhhh ", "dddd.... Hasmap " + videoInfo.get(title));
        // Nothing happens for an empty map or when the Download entry contains proxy.
        if (!videoInfo.isEmpty() && !videoInfo.get("Download").contains("proxy")) {
            String downloadUrl = null;
            // HashMap iteration order does not follow insertion order, so which value ends up last
            // depends on the map's hashing.
            final List<String> values = new ArrayList<>(videoInfo.values());
            // the last value of the map is used as the download url
            for (int i = 0; i < videoInfo.size(); i++) {
                downloadUrl = values.get(i);
            }


            String filename = URLUtil.guessFileName(downloadUrl, null, null);
            String extension = filename.substring(filename.lastIndexOf(".") + 1);
            // An empty extension, as for a name ending in a dot, is passed on as null; video.mp4
            // gives mp4.
            if (extension.isEmpty()) {
                extension = null;
            }


            DownloadAdapter downloadAdapter = this.browser.adapter;

            List<Video_Item> downloadDatabaseDownloads = this.browser.downloadDatabase.getVideoItems();
            downloadAdapter.items.clear();
            downloadAdapter.items.addAll(downloadDatabaseDownloads);
            downloadAdapter.notifyDataSetChanged();


            boolean alreadyListed = false;
            Log.e("wwwwwwwwwwwwwwwwww", "items.size().....................  " + this.browser.videoItems.size());
            for (int i = 0; i < this.browser.videoItems.size(); i++) {
                Log.e("wwwwwwwwwwwwwwwwww", "items.get(i).link........  " + this.browser.videoItems.get(i).name);
                Log.e("wwwwwwwwwwwwwwwwww", "link.....................  " + filename);
                // Items are matched on the guessed file name, so two different URLs that guess the
                // same name count as one.
                if (this.browser.videoItems.get(i).name.equals(filename)) {
                    alreadyListed = true;
                    break;
                }
            }
            if (alreadyListed)
                return;

            this.browser.prepareDownload(filename, extension, downloadUrl);
        }
    }
}
