/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here and is not
 * rebuilt. Only the members the app calls. Ads never fill: every load reports failure through the
 * given callback, as a network with no ad would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports no fill on the main thread; the native-ad listener is never called. */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            // Always no fill here; the real SDK requests an ad.
            new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(LoadAdError.noFill()));
        }
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {}

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
