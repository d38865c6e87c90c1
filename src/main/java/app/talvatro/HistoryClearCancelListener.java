/*
 * Cancel action of the clear-history dialog: makes the clear-history view clickable again, since
 * it was disabled when the dialog opened, then cancels the dialog.
 */
package app.talvatro;

import android.content.DialogInterface;

public class HistoryClearCancelListener implements DialogInterface.OnClickListener {


    public final SettingsFragment settingsFragment;
    public HistoryClearCancelListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.settingsFragment.clearHistoryView.setClickable(true);
        dialog.cancel();
    }
}
