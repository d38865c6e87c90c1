/*
 * Cancel button of a download dialog: it cancels the dialog it is attached to, and the activity
 * passed in is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.DownloadActivity;

public class DownloadCancelListener implements DialogInterface.OnClickListener {
    public DownloadCancelListener(DownloadActivity downloadActivity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
