/*
 * Dialog button listener that dismisses its dialog and then asks the start activity for storage
 * permission only when the activity reports it is not yet granted; otherwise it does nothing more.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.StartActivity;

public class StartDialogListener implements DialogInterface.OnClickListener {
    public final StartActivity activity;

    public StartDialogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.isStoragePermissionGranted()) {
        } else {
            activity.requestStoragePermission();
        }
    }
}
