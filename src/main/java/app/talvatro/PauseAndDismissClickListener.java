package app.talvatro;

import android.view.View;
import android.webkit.WebView;

import com.dalveria.videodownloader.AdsManager;

import androidx.appcompat.app.AppCompatActivity;

public class PauseAndDismissClickListener implements View.OnClickListener {

	public final BrowserFragment host;

	public PauseAndDismissClickListener(BrowserFragment host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		// Null-checked because the static WebView is unset until a page exists; the host
		// must be an AppCompatActivity or the cast throws.
		WebView currentWebView = BrowserFragment.webView;
		if (currentWebView != null) {
			currentWebView.onPause();
		}
		AdsManager.showInterstitial((AppCompatActivity) host.requireActivity(), new SettingsAdListener(this));
		host.moreMenuDialog.dismiss();
	}

}
