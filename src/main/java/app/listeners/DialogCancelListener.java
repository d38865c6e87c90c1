/*
 * Dialog button listener that only cancels the dialog it is attached to; the activity passed to
 * the constructor is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Activity.Img_Open_Activity;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener(Img_Open_Activity img_open_activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
