/*
 * Handles full-screen events for an interstitial owned by AdsManager.InterstitialController,
 * reached through the load callback's controller and activity. Each event closes the loading
 * dialog if it is showing, and keeps AdsManager.isFullScreenShowing in step with the screen.
 * Dismissal drops the ad, preloads another when key_is_preload is on (default true) and reports
 * the ad closed. A failed show may reload, lowers the aggressive count and also reports closed.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialShowCallback extends FullScreenContentCallback {
    public final AdsManager.InterstitialController.LoadCallback owner;

    public InterstitialShowCallback(AdsManager.InterstitialController.LoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (owner.controller.loadingDialog != null && owner.controller.loadingDialog.isShowing()) {
            owner.controller.loadingDialog.dismiss();
        }
        owner.controller.interstitialAd = null;
        // The next ad is requested before the listener hears of the close, so loading overlaps
        // whatever the listener starts.
        if (AdsManager.adSettings.prefs.getBoolean("key_is_preload", true)) {
            owner.controller.loadAd(owner.activity);
        }
        if (owner.controller.adListener != null) {
            owner.controller.adListener.onAdClosed();
        }
        AdsManager.isFullScreenShowing = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        if (owner.controller.loadingDialog != null && owner.controller.loadingDialog.isShowing()) {
            owner.controller.loadingDialog.dismiss();
        }
        AdsManager.isFullScreenShowing = false;
        // Each failed show uses one retry. For example, with retryCount 2, two failures reload and
        // a third does not.
        if (owner.controller.retryCount > 0) {
            owner.controller.retryCount--;
            owner.controller.loadAd(owner.activity);
        }
        if (AdsManager.adSettings.prefs.getBoolean("key_allow_show_common_inter_aggressively", false)) {
            // Floored at -1: from 0 it drops to -1, and from -1 it would reach -2 and is set back
            // to -1.
            AdsManager.aggressiveInterCount--;
            if (AdsManager.aggressiveInterCount < -1) {
                AdsManager.aggressiveInterCount = -1;
            }
        }
        // No close event will come, so failure stops the timeout and reports closed here, with
        // preload on or off, so the user's action still happens.
        if (owner.controller.timeoutHandler != null) {
            owner.controller.timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (owner.controller.adListener != null) {
            owner.controller.adListener.onAdClosed();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Counted when the ad appears, so shows that fail are never counted.
        AdsManager.adCount++;
        if (owner.controller.loadingDialog != null && owner.controller.loadingDialog.isShowing()) {
            owner.controller.loadingDialog.dismiss();
        }
        AdsManager.isFullScreenShowing = true;
    }
}
