/*
 * Tracks an app-open ad shown by AdsManager.AppOpenManager. It marks the ad as showing, and on
 * dismissal clears the ad, resets the flag and fetches the next one.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenManagerCallback extends FullScreenContentCallback {
    public final AdsManager.AppOpenManager.AdLoadCallback owner;

    public AppOpenManagerCallback(AdsManager.AppOpenManager.AdLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.appOpenManager.appOpenAd = null;
        AdsManager.AppOpenManager.isShowingAd = false;
        owner.appOpenManager.fetchAd();
    }

    /**
     * A failed show does nothing here, so isShowingAd and the stored ad keep their current values.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {}

    @Override
    public void onAdShowedFullScreenContent() {
        AdsManager.AppOpenManager.isShowingAd = true;
    }
}
