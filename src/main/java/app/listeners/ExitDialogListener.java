/*
 * Dialog button handler that cancels the dialog and then finishes StartScreen_One, which closes
 * that screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.StartScreen_One;

// Exit Dialog
public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final StartScreen_One activity;

    public ExitDialogListener(StartScreen_One activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
