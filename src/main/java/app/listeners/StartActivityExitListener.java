/*
 * Dialog button listener that cancels its dialog and then finishes the start activity, which it
 * keeps in a final field set at construction.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.StartActivity;

public class StartActivityExitListener implements DialogInterface.OnClickListener {
    public final StartActivity activity;

    public StartActivityExitListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
