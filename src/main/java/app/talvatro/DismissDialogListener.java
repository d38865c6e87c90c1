/*
 * Click handler that closes the owning browser fragment's more-menu dialog.
 */
package app.talvatro;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final BrowserFragment owner;

    public DismissDialogListener(BrowserFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View view) {
        owner.moreMenuDialog.dismiss();
    }
}
