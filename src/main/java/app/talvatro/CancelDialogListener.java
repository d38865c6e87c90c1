/*
 * Cancels the clicked dialog, which also dismisses it and runs its dismiss listener; the adapter
 * argument is ignored.
 */
package app.talvatro;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(MediaDownloadFragment.MediaListAdapter adapter) {
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
