package app.ads;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Tracks the interstitial's full-screen lifecycle and keeps the owner's dialog, shared flag and ad
 * reference in step.
 */
public class FullScreenAdCallback extends FullScreenContentCallback {
    public final AdsManager.BannerAd.InterstitialLoadCallback manager;

    public FullScreenAdCallback(AdsManager.BannerAd.InterstitialLoadCallback manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The close listener runs before the flag is reset and the ad is cleared.
        if (manager.owner.closeListener != null) {
            manager.owner.closeListener.onAdClosed();
        }
        if (manager.owner.dialog != null && manager.owner.dialog.isShowing()) {
            manager.owner.dialog.dismiss();
        }
        AdsManager.isFullScreenShowing = false;
        // An interstitial shows only once, so the reference is dropped after dismissal.
        manager.owner.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        if (manager.owner.dialog != null && manager.owner.dialog.isShowing()) {
            manager.owner.dialog.dismiss();
        }
        // The value read here is discarded.
        AdsManager.adSettings.prefs.getBoolean("key_allow_show_start_inter_aggressively", false);
        AdsManager.isFullScreenShowing = false;
        // Unlike the dismiss path, closeListener is not null-checked here and must be set.
        manager.owner.closeListener.onAdClosed();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared as soon as the ad shows, so the same ad object cannot be shown again.
        manager.owner.interstitialAd = null;
        AdsManager.isFullScreenShowing = true;
        if (manager.owner.dialog != null && manager.owner.dialog.isShowing()) {
            manager.owner.dialog.dismiss();
        }
    }
}
