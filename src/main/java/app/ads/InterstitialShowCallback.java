package app.ads;

import androidx.annotation.NonNull;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen events for the controller's interstitial; each path closes the loading dialog.
 */
public class InterstitialShowCallback extends FullScreenContentCallback {
    public final AdsManager.InterstitialController.LoadCallback owner;

    public InterstitialShowCallback(AdsManager.InterstitialController.LoadCallback _this) {
        this.owner = _this;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (owner.this$0.loadingDialog != null && owner.this$0.loadingDialog.isShowing()) {
            owner.this$0.loadingDialog.dismiss();
        }
        owner.this$0.interstitialAd = null;
        // With preload on (the default), the next ad loads right after dismissal.
        if (AdsManager.settings.prefs.getBoolean("key_is_preload", true)) {
            owner.this$0.loadAd(owner.capturedAd);
        }
        if (owner.this$0.adListener != null) {
            owner.this$0.adListener.onAdClosed();
        }
        AdsManager.isAdShowing = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        if (owner.this$0.loadingDialog != null && owner.this$0.loadingDialog.isShowing()) {
            owner.this$0.loadingDialog.dismiss();
        }
        AdsManager.isAdShowing = false;
        // Retries the load while retries remain, one used per failure.
        if (owner.this$0.retryCount > 0) {
            owner.this$0.retryCount--;
            owner.this$0.loadAd(owner.capturedAd);
        }
        if (AdsManager.settings.prefs.getBoolean("key_allow_show_common_inter_aggressively", false)) {
            AdsManager.aggressiveInterCount--;
            // The count is kept at -1 or above.
            if (AdsManager.aggressiveInterCount < -1) {
                AdsManager.aggressiveInterCount = -1;
            }
        }
        // Without preload no close event would come, so failure stops the timeout and reports
        // closed here.
        if (!AdsManager.settings.prefs.getBoolean("key_is_preload", true)) {
            if (owner.this$0.timeoutHandler != null) {
                owner.this$0.timeoutHandler.removeCallbacksAndMessages(null);
            }
            if (owner.this$0.adListener != null) {
                owner.this$0.adListener.onAdClosed();
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdsManager.adShowCount++;
        if (owner.this$0.loadingDialog != null && owner.this$0.loadingDialog.isShowing()) {
            owner.this$0.loadingDialog.dismiss();
        }
        AdsManager.isAdShowing = true;
    }
}
