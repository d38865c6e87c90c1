/*
 * Handles the single-delete dialog's NO button: it enables the row's close button again, since it
 * was disabled while the dialog was open, then dismisses the dialog; the fragment argument is not
 * stored.
 */
package app.bookmark;

import android.content.DialogInterface;
import android.widget.ImageView;

public class CancelDeleteListener implements DialogInterface.OnClickListener {
    public final ImageView button;

    public CancelDeleteListener(BookmarkFragment fragment, ImageView button) {
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.button.setClickable(true);
        dialogInterface.dismiss();
    }
}
