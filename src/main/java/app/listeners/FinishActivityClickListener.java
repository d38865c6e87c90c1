/*
 * Dialog button handler that cancels the dialog and then finishes the StartActivity it was built
 * with.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.StartActivity;

public class FinishActivityClickListener implements DialogInterface.OnClickListener {

    public final StartActivity activity;

    public FinishActivityClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        activity.finish();
    }
}
