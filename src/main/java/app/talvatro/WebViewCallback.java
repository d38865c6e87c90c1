/*
 * Receives a web view's load progress, page title and page-loaded events.
 */
package app.talvatro;

import android.webkit.WebView;

public interface WebViewCallback {
	void onProgressChanged(WebView view, int progress);
	void onReceivedTitle(String title);
	void onPageLoaded(WebView view);
}
