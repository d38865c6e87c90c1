/*
 * Handles WebView download requests. URLs starting with blob: are ignored. For other URLs, a
 * chosen name is handed to the BrowserFragment supplied as the callback, together with an
 * extension and the URL, and media is then marked as found.
 */
package app.talvatro;

import android.app.Activity;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//Takes the file name from the Content-Disposition header when possible;
//only .apk, .xapk and .zip files are passed on to the browser fragment.
public final class DownloadStartListener implements DownloadListener {
    /**
     * The backreference \1 makes the closing quote match the
     * opening one: attachment; filename="a.zip" gives group 2 = a.zip.
     */
    public static final Pattern FILENAME_PATTERN = Pattern.compile("attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*)\\1\\s*$", Pattern.CASE_INSENSITIVE);
    /**
     * Set once in the constructor. onDownloadStart casts it to BrowserFragment, so any other
     * implementation of the interface would throw ClassCastException.
     */
    public DownloadCallback callback;
    public DownloadStartListener(Activity activity,DownloadCallback callback) {
        this.callback =callback;

    }
    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        String fileName;
        // A blob: URL skips everything below, so no download is prepared for it.
        if (!url.startsWith("blob:")) {

            try {
                if (contentDisposition != null && contentDisposition.length() != 0) {
                    Matcher matcher = FILENAME_PATTERN.matcher(contentDisposition);
                    String group = matcher.find() ? matcher.group(2) : null;
                    // A matched name holding a slash or backslash is rejected, so a header such as
                    // filename="../x.apk" falls back to the guess from the URL.
                    if (group == null || group.contains("/") || group.contains("\\")) {
                        fileName = null;
                    } else fileName = group;
                } else fileName = null;
            } catch (Exception e) {
                fileName = null;
            }
            Log.e("TAG", "onDownloadStart: " + url + "bbbbbbb   " + fileName);
            if (fileName == null || fileName.isEmpty()) {
                // guessFileName works from the URL alone and returns a non-null name, so fileName
                // is usable below even when the header gave nothing.
                fileName = URLUtil.guessFileName(url, null, null);
            }
            // Uses contains rather than endsWith, so a name such as a.zip.part also passes.
            if (fileName.contains(".apk") ||fileName.contains(".xapk")|| fileName.contains(".zip")) {
                String guessFileName = URLUtil.guessFileName(url, null, null);
                // The extension comes from the URL-based guess, not from fileName. With no dot,
                // lastIndexOf gives -1 and substring(0) keeps the whole guess.
                String extension = guessFileName.substring(guessFileName.lastIndexOf(".") + 1);
                if (extension.isEmpty()) {
                    extension = contentDisposition;
                }
                Log.e("TAG", "onLoadResource11: " + url);
                // Any name containing .zip forces the extension to zip, whatever the URL guess
                // gave.
                if (fileName.contains(".zip")) {
                    extension = "zip";
                }
                BrowserFragment browser = (BrowserFragment) callback;
                browser.prepareDownload(fileName, extension, url);
                browser.setMediaFound(true);

            }
        }

    }

    public interface DownloadCallback {


    }
}
