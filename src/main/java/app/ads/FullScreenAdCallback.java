/*
 * Handles the full-screen events of the interstitial held by loadCallback.owner, keeping
 * AdsManager.isFullScreenShowing and the owner's dialog and interstitialAd fields in step with the
 * screen. Showing sets the flag and drops the ad reference; dismissal or a failure to show clears
 * the flag and calls the owner's close listener.
 */
package app.ads;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenAdCallback extends FullScreenContentCallback {
    public final AdsManager.BannerAd.InterstitialLoadCallback loadCallback;

    public FullScreenAdCallback(AdsManager.BannerAd.InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The listener runs before the cleanup below, so during onAdClosed isFullScreenShowing is
        // still true.
        if (loadCallback.owner.closeListener != null) {
            loadCallback.owner.closeListener.onAdClosed();
        }
        if (loadCallback.owner.dialog != null && loadCallback.owner.dialog.isShowing()) {
            loadCallback.owner.dialog.dismiss();
        }
        AdsManager.isFullScreenShowing = false;
        loadCallback.owner.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (loadCallback.owner.dialog != null && loadCallback.owner.dialog.isShowing()) {
            loadCallback.owner.dialog.dismiss();
        }
        AdsManager.adSettings.prefs.getBoolean("key_allow_show_start_inter_aggressively", false);
        AdsManager.isFullScreenShowing = false;
        loadCallback.owner.closeListener.onAdClosed();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // An interstitial can be shown only once, so the reference is dropped as soon as it
        // appears and the next show needs a fresh load.
        loadCallback.owner.interstitialAd = null;
        AdsManager.isFullScreenShowing = true;
        if (loadCallback.owner.dialog != null && loadCallback.owner.dialog.isShowing()) {
            loadCallback.owner.dialog.dismiss();
        }
    }
}
