/*
 * Copies the current URL of the browser fragment's WebView to the clipboard through DownloadUtils,
 * using the fragment's stored context, then dismisses its menu dialog.
 */
package app.talvatro;

import android.content.Context;
import android.view.View;

import app.utils.DownloadUtils;

public class CopyLinkClickListener implements View.OnClickListener {
    public final BrowserFragment browser;
    public CopyLinkClickListener(BrowserFragment  browser) {
        this.browser=browser;
    }

    @Override
    public void onClick(View v) {

        Context context = browser.context;

         String title =  browser.webView.getTitle();
         String url =  browser.webView.getUrl();
         DownloadUtils.copyToClipboard(context, url);

        browser.menuDialog.dismiss();
    }
}
