/*
 * Dialog button handler for the download screen that makes the delete-all button clickable again
 * and cancels the dialog, leaving every file untouched.
 */
package app.talvatro;

import android.content.DialogInterface;

import com.dalveria.videodownloader.Fragment.Download_Fragment;

public class ResetClickableListener implements DialogInterface.OnClickListener{
    public final Download_Fragment fragment;

    public ResetClickableListener(Download_Fragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.deleteAllButton.setClickable(true);
        dialogInterface.cancel();
    }
}
