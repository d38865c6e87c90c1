package app.video.downloader.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Passed to the media scan of a finished download; the result of the scan is not used.
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    /**
     * Nothing is done here, so neither the path nor the content uri is kept.
     */
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
