/*
 * Page scripts call the @JavascriptInterface methods with single URLs or JSON-array strings of
 * URLs. Audio URLs go to handleMediaUrl and video URLs to handleInstagramUrl. Each of these
 * guesses a file name, remembers its extension in lastExtension, and calls prepareDownload and
 * setMediaFound on the BrowserFragment passed in as the callback. Two further methods let the
 * script report, and ask, under the interceptState lock, whether it has already been injected for
 * the tracked page.
 */
package app.talvatro;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebView;

import app.ads.WebScriptInjectorBase;
import app.ads.WebScriptInjector;
import app.utils.DownloadUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * MediaInterceptBridge — JavaScript bridge that receives media URLs intercepted
 * by scripts running in the WebView and hands them to the browser fragment.
 */

public class MediaInterceptBridge {

    // ── Fields ────────────────────────────────────────────────────────────────

    public WebView     webView;
    /**
     * Updated only when the guessed name has a non-empty tail after its last dot. A name like
     * clip. keeps the previous value, a name with no dot stores the whole name, and the field
     * stays null until the first update.
     */
    public String     lastExtension;

    /**
     * Every read and write of its fields here happens inside a synchronized block on this object.
     */
    public WebScriptInjector interceptState;
    /**
     * Always cast to BrowserFragment before use, so it must be one.
     */
    public MediaCallback callback;

    // ── Constructor ───────────────────────────────────────────────────────────

    public MediaInterceptBridge(Activity activity, WebView webViewOne, WebScriptInjector interceptState, MediaCallback callback) {
        webView=webViewOne;
        this.interceptState=interceptState;
        this.callback =callback;

        Log.e("TAG", "MyJsInterface: "+webView );
    }

    // ── JS-callable methods ───────────────────────────────────────────────────

    @JavascriptInterface
    public void audioReady(String url) {
        // Unlike audiosReady, this single-URL entry drops blob: URLs before handling them.
        if (url.startsWith("blob:")) {
            return;
        }
        Log.e("TAG", "audioReady: "+url );
        handleMediaUrl(url);
    }

    @JavascriptInterface
    public void videoReady(String url) {
        Log.e("TAG", "m4808b: "+url );
        // videosReady applies neither this host check nor the blob check.
        if (url.contains("instagram.") && !url.startsWith("blob:")) {
            handleInstagramUrl(url);
        }
    }

    @JavascriptInterface
    public void audiosReady(String url) {
        Log.e("TAG", "m4808audio: "+url );
        // Strips the [" and "] wrapper of the JSON array string and handles each URL between the
        // "," separators.
        for (String each : url.replace("[\"", "").replace("\"]", "").split("\",\"")) {
            handleMediaUrl(each);
        }
    }

    @JavascriptInterface
    public void videosReady(String url) {
        Log.e("TAG", "m4808bvideo: "+url );
        // Splits the array the same way as audiosReady, so ["a","b"] gives a and b. Each one is
        // handled as a video with no host or blob check.
        for (String each : url.replace("[\"", "").replace("\"]", "").split("\",\"")) {
            handleInstagramUrl(each);
        }
    }

    /**
     * Sets the flag only when the reported URL matches the page the state tracks, so a report from
     * another page changes nothing.
     */
    @JavascriptInterface
    public void onMediaInterceptInjectDone(String url) {
        DownloadUtils.log("c");
        WebScriptInjectorBase state = this.interceptState;
        synchronized (state) {
            if (state.matchesPageUrl(url)) {
                state.scriptInjected = true;
            }
        }
    }

    /**
     * Returns true for a URL that does not match the tracked page, so it is treated as already
     * done. For the tracked page it returns the flag set by onMediaInterceptInjectDone.
     */
    @JavascriptInterface
    public boolean isMediaInterceptInjectAlreadyDone(String url) {
        WebScriptInjectorBase state = this.interceptState;
        boolean done;
        synchronized (state) {
            if (!state.matchesPageUrl(url)) {
                done = true;
            } else {
                done = state.scriptInjected;
            }
        }
        return done;
    }

    // ── Video URL handling ────────────────────────────────────────────────────

    public final void handleInstagramUrl(String mediaUrl) {
        Log.e("TAG", "onLoadResourceinsta: "+mediaUrl );
        String fileName = URLUtil.guessFileName(mediaUrl, null, null);

        // Takes the tail after the last dot, so video.mp4 gives mp4. With no dot, lastIndexOf is
        // -1 and the whole name is kept.
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        if(!extension.isEmpty()) {
            lastExtension = extension;
        }
        Log.e("TAG", "11onLoadResource: "+lastExtension+mediaUrl );

        BrowserFragment browser = (BrowserFragment) callback;
        // Passes lastExtension rather than the local value, so an empty tail falls back to an
        // earlier URL's extension, or to null before any.
        browser.prepareDownload(fileName,lastExtension, mediaUrl);
        browser.setMediaFound(true);
    }

    // ── Audio URL handling ────────────────────────────────────────────────────
    // Shared by audioReady and audiosReady.

    public final void handleMediaUrl(String mediaUrl) {
        String fileName =URLUtil.guessFileName(mediaUrl, null, null);

        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        if(!extension.isEmpty()) {
            lastExtension = extension;
        }
        try {
            // The decoded URL is used only to work out a path, and the file name built from it
            // goes unused; the name sent onward still comes from fileName.
            String decoded = URLDecoder.decode(mediaUrl, "UTF-8");
            String path = "";
            try {
                path = new URL(decoded).getPath();
            } catch (MalformedURLException ignored) {
            }
            String decodedName = BrowserFragment.fileNameFromPath(path).trim();
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // URLs containing download/id/ replace the name with BrowserFragment.audioFileName and the
        // extension with mp3. That mp3 then stays in lastExtension for later calls.
        if (mediaUrl.contains("download/id/")) {
            fileName =BrowserFragment.audioFileName;
            lastExtension ="mp3";
        }
        BrowserFragment browser = (BrowserFragment) callback;
        browser.prepareDownload(fileName,lastExtension, mediaUrl);
        browser.setMediaFound(true);
    }

    // ── MediaCallback ─────────────────────────────────────────────────────────

    public interface MediaCallback {

    }
}
