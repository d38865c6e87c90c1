/*
 * Settings entry of the home menu: pauses the shared browser WebView, shows an interstitial and
 * closes the popup at once. SettingsAdClosedListener opens Setting_Activity when the ad closes.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;

import app.talvatro.BrowserFragment;

public class MainSettingsClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MainSettingsClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // webView is static and may be null when no browser page is open.
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onPause();
        }
        AdsManager.showInterstitial(activity, new SettingsAdClosedListener(this));
        activity.homePopup.dismiss();
    }
}
