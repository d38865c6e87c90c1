package app.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.StartScreen_One;

/**
 * OK button of the first start screen's permission dialog; it asks for storage permission if it is
 * missing.
 */
public class StartScreenPermissionRetryListener implements DialogInterface.OnClickListener {
    public final StartScreen_One activity;

    public StartScreenPermissionRetryListener(StartScreen_One activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog before any permission request is shown.
        dialog.dismiss();
        // When storage permission is already granted, the tap only closes the dialog; only a
        // missing permission triggers a new request.
        if (activity.isStoragePermissionGranted()) {
        } else {
            activity.requestStoragePermission();
        }
    }
}
