package app.ads;

import android.content.DialogInterface;

/**
 * Closes every activity in the current task when the dialog button is pressed.
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final e.b.c.j_2 activity;

    public FinishActivityListener(e.b.c.j_2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finishAffinity();
    }
}
