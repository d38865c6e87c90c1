/*
 * Dialog button handler that only cancels the dialog. The activity passed to the constructor is
 * not stored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener(ExoPlayerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
