package app.talvatro;

import android.view.View;
import android.webkit.WebView;

/**
 * Reloads the page and swaps the error view for the progress indicator.
 */
public class RetryClickListener implements View.OnClickListener {
    public final BrowserFragment browser;

    public RetryClickListener(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    public void onClick(View view) {
        // webView is static, so this is the WebView of the most recently created browser view, not
        // necessarily this fragment's.
        WebView webView = browser.webView;
        // Before the web view exists the tap does nothing.
        if (webView != null) {
            webView.reload();
            browser.errorView.setVisibility(View.GONE);
            browser.showLoading(true);

        }

    }
}
