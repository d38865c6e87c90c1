/*
 * Receives the media scan completion callback and takes no action on the path or URI. The
 * constructor does not keep the activity it is given.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanListener(ExoPlayerActivity activity) {
        super();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
