package app.talvatro;

import android.content.DialogInterface;

/**
 * Just cancels the dialog. The adapter argument is not kept.
 */
public class CancelDialogListener2 implements DialogInterface.OnClickListener{
    public CancelDialogListener2(VideoListFragment.VideoAdapter videoAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
