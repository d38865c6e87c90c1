/*
 * Reacts to the full-screen events of an app-open ad that AppOpenLoadCallback loaded. Both
 * dismissal and a failed show end the ad flow through AdsManager.onAdFinished, using the loader's
 * context.
 */
package app.ads;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenLoadCallback owner;

    public AppOpenFullScreenCallback(AppOpenLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before finishing, so the dismissed ad cannot be shown again through
        // AdsManager.appOpenAd.
        AdsManager.appOpenAd = null;
        AdsManager.onAdFinished(owner.context);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show cancels any pending timeout before finishing.
        if (AdsManager.timeoutHandler != null) {
            AdsManager.timeoutHandler.removeCallbacksAndMessages(null);
        }
        AdsManager.onAdFinished(owner.context);
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
