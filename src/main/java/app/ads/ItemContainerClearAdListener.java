/*
 * Removes every view from the item's ad container when an ad load fails, so nothing earlier
 * remains in it; successful loads fall to the base listener.
 */
package app.ads;

import android.view.ViewGroup;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class ItemContainerClearAdListener extends AdListener {
    public final ViewGroup adContainer;

    public ItemContainerClearAdListener(AdsManager.BannerAd bannerAd, ViewGroup container) {
        this.adContainer = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        adContainer.removeAllViews();
    }
}
