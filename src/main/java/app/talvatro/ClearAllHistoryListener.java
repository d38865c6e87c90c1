/*
 * Confirm action of the clear-history dialog: makes the clear-history view clickable again, since
 * it was disabled when the dialog opened, then wipes the fragment's history database and shows a
 * long toast.
 */
package app.talvatro;

import android.content.DialogInterface;
import android.widget.Toast;

public class ClearAllHistoryListener implements DialogInterface.OnClickListener {
    public final SettingsFragment settingsFragment;

    public ClearAllHistoryListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }




    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.settingsFragment.clearHistoryView.setClickable(true);
        this.settingsFragment.historyDatabase.clearAll();
        Toast.makeText(this.settingsFragment.getActivity(), "Clear All History !! ", Toast.LENGTH_LONG).show();

    }
}
