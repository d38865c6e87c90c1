/*
 * Negative-button handler of the clear-all dialog: it makes the fragment's delete button clickable
 * again, since it was disabled while the dialog was open, and cancels the dialog.
 */
package app.history;

import android.content.DialogInterface;

public class HistoryCancelListener implements DialogInterface.OnClickListener {

    public final HistoryFragment fragment;

    public HistoryCancelListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.deleteButton.setClickable(true);
        dialogInterface.cancel();
    }
}
