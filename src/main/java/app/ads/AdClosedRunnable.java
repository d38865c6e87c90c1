/*
 * Closes out an ad flow after the ad ends: hides the banner ad's dialog if it is on screen, resets
 * isShowingAd to false, and then returns control to the caller through onAdClosed.
 */
package app.ads;

import com.dalveria.videodownloader.AdsManager;

public class AdClosedRunnable implements Runnable {
    public final AdsManager.BannerAd bannerAd;
    public final AdsManager.AdCloseListener callback;

    public AdClosedRunnable(AdsManager.BannerAd bannerAd, AdsManager.AdCloseListener callback) {
        this.bannerAd = bannerAd;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (bannerAd.dialog != null && bannerAd.dialog.isShowing()) {
            bannerAd.dialog.dismiss();
        }

        bannerAd.isShowingAd = false;

        callback.onAdClosed();
    }
}
