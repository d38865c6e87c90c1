/*
 * Starts a download of the WebView's current URL through BrowserFragment.downloadUrl. Exceptions
 * are printed and swallowed, and a null URL returns before the menu dialog is dismissed.
 */
package app.talvatro;

import android.view.View;

public class DownloadUrlClickListener implements View.OnClickListener {
    public final BrowserFragment browser;
    public DownloadUrlClickListener(BrowserFragment  browser) {
        this.browser=browser;
    }

    @Override
    public void onClick(View v) {
        try {
            if (browser.webView.getUrl() == null) {
                return;
            }
            BrowserFragment.downloadUrl(browser,browser.webView.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        browser.menuDialog.dismiss();
    }
}
