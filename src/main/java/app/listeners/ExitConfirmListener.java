/*
 * Dialog button handler that cancels the dialog and then finishes StartScreen_One.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.StartScreen_One;

public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final StartScreen_One activity;

    public ExitConfirmListener(StartScreen_One activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before the activity finishes, so it is gone before the screen
        // closes.
        dialog.cancel();
        activity.finish();
    }
}
