/*
 * Dialog button handler that ends the app's task: whichever button it is attached to,
 * finishAffinity closes this activity and the ones below it in the task.
 */
package app.ads;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;

    public FinishActivityListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.finishAffinity();
    }
}
