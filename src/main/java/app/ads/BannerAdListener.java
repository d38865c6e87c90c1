/*
 * Places a banner AdView into its container once it loads, at full width, content height and
 * centered gravity; a failed load leaves the container as it was.
 */
package app.ads;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public final ViewGroup adContainer;
    public final AdView adView;

    public BannerAdListener(AdsManager.BannerAd ad, ViewGroup container, AdView adView) {
        this.adContainer = container;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Clearing first also detaches adView if an earlier load already added it, because addView
        // throws when a view still has a parent; this lets a later load re-add it.
        adContainer.removeAllViews();
        adContainer.addView(adView, params);
    }
}
