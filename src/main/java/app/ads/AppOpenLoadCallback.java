/*
 * Receives the result of an app-open ad load. A failure ends the ad flow. A success stores the ad,
 * hooks up AppOpenFullScreenCallback and may show the ad at once. Both outcomes cancel the pending
 * timeout first.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final Context context;

    public AppOpenLoadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        if (AdsManager.timeoutHandler != null) {
            AdsManager.timeoutHandler.removeCallbacksAndMessages(null);
        }
        AdsManager.onAdFinished(context);
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        AdsManager.appOpenAd = appOpenAd;
        // Attached before any show, so dismissal and show failures reach
        // AppOpenFullScreenCallback.
        AdsManager.appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
        if (AdsManager.timeoutHandler != null) {
            AdsManager.timeoutHandler.removeCallbacksAndMessages(null);
        }
        // Shows only if a caller asked for it and AdsResetTask has not cleared the flag. The flag
        // is cleared before show so the ad is shown once. Here context must be an Activity, or the
        // cast throws.
        if (AdsManager.showOnLoad) {
            AdsManager.showOnLoad = false;
            AdsManager.appOpenAd.show((Activity) context);
        }
    }
}
