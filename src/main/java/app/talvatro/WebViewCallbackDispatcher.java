/*
 * Passes each web view event on to every callback in the public list, in list order. The list
 * starts empty with room for four entries.
 */
package app.talvatro;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class WebViewCallbackDispatcher implements WebViewCallback {

	/**
	 * Adding to or removing from this ArrayList while an event is being dispatched makes the
	 * for-each loop throw ConcurrentModificationException.
	 */
	public List<WebViewCallback> callbacks = new ArrayList<WebViewCallback>(4);

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		for (WebViewCallback callback : callbacks)
			callback.onProgressChanged(view, progress);
	}

	@Override
	public final void onReceivedTitle(String title) {
		for (WebViewCallback callback : callbacks)
			callback.onReceivedTitle(title);
	}

	@Override
	public final void onPageLoaded(WebView view) {
		for (WebViewCallback callback : callbacks)
			callback.onPageLoaded(view);
	}
}
