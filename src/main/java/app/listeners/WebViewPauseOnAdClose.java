/*
 * Shared singleton that pauses the browser fragment's static WebView when an ad closes; if no
 * WebView has been set yet, it does nothing.
 */
package app.listeners;

import android.webkit.WebView;

import com.dalveria.videodownloader.AdsManager;

import app.talvatro.BrowserFragment;

public final class WebViewPauseOnAdClose implements AdsManager.AdCloseListener {
    public static final WebViewPauseOnAdClose INSTANCE = new WebViewPauseOnAdClose();

    @Override
    public final void onAdClosed() {
        WebView webView = BrowserFragment.webView;
        if (webView != null) {
            webView.onPause();
        }

    }

    
}
