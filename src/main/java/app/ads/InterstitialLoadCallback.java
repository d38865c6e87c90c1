/*
 * Handles the result of an interstitial load. A failure clears the stored ad and ends the flow. A
 * success stores the ad, attaches InterstitialFullScreenCallback and may show the ad at once. Both
 * outcomes cancel the pending timeout.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Context context;

    public InterstitialLoadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdsManager.interstitialAd = null;
        if (AdsManager.timeoutHandler != null) {
            AdsManager.timeoutHandler.removeCallbacksAndMessages(null);
        }
        AdsManager.onAdFinished(context);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        AdsManager.interstitialAd = interstitialAd;
        // Attached before any show, so the show and dismissal events reach
        // InterstitialFullScreenCallback with this callback's context.
        AdsManager.interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
        if (AdsManager.timeoutHandler != null) {
            AdsManager.timeoutHandler.removeCallbacksAndMessages(null);
        }
        // Shows only if a caller asked for it and AdsResetTask has not cleared the flag. The flag
        // is cleared first so the ad shows once. Here context must be an AppCompatActivity, or the
        // cast throws.
        if (AdsManager.showOnLoad) {
            AdsManager.showOnLoad = false;
            AdsManager.interstitialAd.show((AppCompatActivity) context);
        }
    }
}
