/*
 * Empties the ad container when a banner load fails, so no earlier view stays in it; a successful
 * load is left to the base listener.
 */
package app.ads;

import android.view.ViewGroup;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class ContainerClearAdListener extends AdListener {
    public final ViewGroup adContainer;

    public ContainerClearAdListener(AdsManager.BannerAd bannerAd, ViewGroup container) {
        this.adContainer = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        adContainer.removeAllViews();
    }
}
