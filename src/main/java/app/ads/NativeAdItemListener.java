/*
 * When a native ad arrives, inflates the ads_unified_item layout as a NativeAdView, fills it
 * through BannerAd.populateNativeAdView and makes it the container's only child.
 */
package app.ads;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdItemListener implements NativeAd.OnNativeAdLoadedListener {
    public final AppCompatActivity activity;
    public final ViewGroup adContainer;

    public NativeAdItemListener(AppCompatActivity activity, ViewGroup container) {
        this.activity = activity;
        this.adContainer = container;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // A destroyed activity can't host views, so the ad is destroyed to release it and nothing
        // is inflated.
        if (activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        // Inflated with a null parent, so root layout attributes in the XML are dropped and
        // addView supplies default params.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ads_unified_item, null);
        AdsManager.BannerAd.populateNativeAdView(nativeAd, adView);
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }
}
