package app.talvatro;

import android.view.View;

/**
 * Reloads the page if a web view exists and always closes the reload dialog.
 */
public class ReloadClickListener implements View.OnClickListener {
    public final BrowserFragment owner;

    public ReloadClickListener(BrowserFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View view) {
        if (owner.webView != null) {
            owner.webView.reload();
            // Hides the error view before showing the loading state so both are not visible
            // together.
            owner.errorView.setVisibility(View.GONE);
            owner.showLoading(true);
        }
        owner.reloadDialog.dismiss();
    }
}
