/*
 * Handles the clear-all dialog's cancel button: it enables the fragment's delete button again,
 * since opening the dialog disabled it, then dismisses the dialog.
 */
package app.bookmark;

import android.content.DialogInterface;

public class CancelDeleteAllListener implements DialogInterface.OnClickListener {
    public final BookmarkFragment fragment;

    public CancelDeleteAllListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.deleteButton.setClickable(true);
        dialogInterface.dismiss();
    }
}
