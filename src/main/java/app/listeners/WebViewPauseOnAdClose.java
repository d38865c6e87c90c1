package app.listeners;

import android.net.Uri;
import android.webkit.WebView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;

import app.talvatro.BrowserFragment;

import java.util.ArrayList;

/**
 * Stateless, so one shared INSTANCE serves every caller.
 */
public final class WebViewPauseOnAdClose implements AdsManager.AdCloseListener {
    public static final WebViewPauseOnAdClose INSTANCE = new WebViewPauseOnAdClose();

    @Override
    public final void onAdClosed() {
        ArrayList<Uri> pendingDeleteUris= Main_Activity.pendingDeleteUris;
        // The browser may have no page open, so the WebView can be null.
        WebView webView = BrowserFragment.webView;
        if (webView != null) {
            // Pauses the current page once the ad closes.
            webView.onPause();
        }

    }

    
}
