/*
 * Runs WebScriptInjector.SCRIPT in a WebView only while that view shows the page set by
 * setPageUrl. Every method holds the instance's monitor, so calls from different threads run one
 * at a time.
 */
package app.ads;

import android.app.Activity;
import android.webkit.WebView;

import androidx.annotation.NonNull;

public abstract class WebScriptInjectorBase {
    public String pageUrl = "";
    public boolean scriptInjected = false;

    public WebScriptInjectorBase(Activity activity) {}

    public final synchronized void onProgress(WebView webView, int progress) {}

    /**
     * Setting a page clears scriptInjected, so injection can run again for the new page.
     */
    public final synchronized void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        scriptInjected = false;
    }

    public final synchronized void injectScript(@NonNull WebView webView) {
        // Uses an exact string match, so a URL that differs by a trailing slash or a fragment
        // skips injection.
        if (matchesPageUrl(webView.getUrl())) {
            if (!scriptInjected) {
                webView.evaluateJavascript(WebScriptInjector.SCRIPT, null);
            }
        }
    }

    public final synchronized boolean matchesPageUrl(String url) {
        return pageUrl.equals(url);
    }
}
