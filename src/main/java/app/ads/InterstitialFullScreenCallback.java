/*
 * Ends the interstitial flow on dismissal or on a failed show, using the context of the
 * InterstitialLoadCallback that created this callback.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback owner;

    public InterstitialFullScreenCallback(InterstitialLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdsManager.onAdFinished(owner.context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // No dismissal follows a failed show, so the pending timeout is cancelled here before
        // finishing.
        if (AdsManager.timeoutHandler != null) {
            AdsManager.timeoutHandler.removeCallbacksAndMessages(null);
        }
        AdsManager.onAdFinished(owner.context);
    }

    /**
     * The ad reference is cleared as soon as the ad appears, not on dismissal, so it cannot be
     * shown again through AdsManager.interstitialAd.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        AdsManager.interstitialAd = null;
    }
}
