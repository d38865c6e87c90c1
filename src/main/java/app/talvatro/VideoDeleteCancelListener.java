/*
 * Negative-button handler for the video delete dialog; it only cancels the dialog, so the file and
 * the list stay unchanged.
 */
package app.talvatro;

import android.content.DialogInterface;

public class VideoDeleteCancelListener implements DialogInterface.OnClickListener{
    public VideoDeleteCancelListener(VideoListFragment.VideoAdapter videoAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
