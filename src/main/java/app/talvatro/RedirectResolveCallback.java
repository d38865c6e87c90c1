/*
 * Turns the Location header of a response for a page URL into a download. On success it hops to
 * the UI thread and takes the redirect target, or the original URL if there is none, trimming byte
 * ranges from CDN addresses. When the target looks like a video and the original URL is new, it
 * prepares the download and marks it started. Failures and non-video targets cancel the call.
 */
package app.talvatro;

import android.util.Log;
import android.webkit.URLUtil;

import java.io.IOException;

import app.videodownloader.util.MediaUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RedirectResolveCallback implements Callback {

    public final BrowserFragment browser;
    public final String url;


    public RedirectResolveCallback(BrowserFragment browserFragment, String url) {
        this.browser = browserFragment;
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException exc) {
        call.cancel();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only the status and headers are read, so the body is closed at once.
        response.close();

        if (response.isSuccessful()) {

            // A one-element array, so the Runnable below can replace the value while the variable
            // stays effectively final.
            final String[] location = {response.header("Location")};

            // A fragment that is no longer attached has no activity, so nothing is posted then.
            if (this.browser.getActivity()!= null) {

                this.browser.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (location[0] == null) {
                            location[0] = url;
                        } else {
                            // rebuild the CDN address without the byte range part
                            int bytestart = location[0].lastIndexOf("&bytestart");
                            int fbcdn = location[0].indexOf("fbcdn");
                            // Only trimmed when fbcdn is found and bytestart follows it.
                            if (fbcdn >= 0 && bytestart > fbcdn) {
                                location[0] = "https://video.xx." + location[0].substring(fbcdn, bytestart);
                            }
                        }
                        if (!MediaUtils.getVideoExtension(location[0]).contains("novideo")) {
                            // The duplicate check and the download both use the original URL,
                            // while the file name comes from the resolved location.
                            if (browser.downloadDatabase.isNewLink(url)) {
                                String fileName = URLUtil.guessFileName(location[0], null, null);
                                // Takes the text after the last dot; with no dot lastIndexOf gives
                                // -1, so the whole name is kept: clip.mp4 gives mp4, while clip
                                // gives clip.
                                String extension = fileName.substring(fileName.lastIndexOf(".") + 1);




                                if (extension.isEmpty())
                                    extension = "";

                                Log.e("wwwwwwwwwwwwwwwwwww", "onLoadResource:..............AddDownload......33333333333333333333.. guessFileName   " + fileName);
                                Log.e("wwwwwwwwwwwwwwwwwww", "onLoadResource:..............AddDownload......33333333333333333333.. substring   " + extension);
                                Log.e("wwwwwwwwwwwwwwwwwww", "onLoadResource:..............AddDownload......33333333333333333333.. str   " + url);
                                browser.prepareDownload(fileName, extension, url);

                                BrowserFragment.markDownloadStarted(browser, true);
                            }
                            // Returning skips the cancel below, which is only reached when the
                            // helper reports no video.
                            return;
                        }
                        call.cancel();

                    }
                });
            }
        }
    }
}
