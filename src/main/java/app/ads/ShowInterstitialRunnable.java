package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveria.videodownloader.AdsManager;

/**
 * Closes the loading dialog and then shows the interstitial, if one is loaded, on the given
 * activity; otherwise notifies the caller.
 */
public class ShowInterstitialRunnable implements Runnable {
    public final AdsManager.BannerAd bannerAd;
    public final AppCompatActivity activity;

    public ShowInterstitialRunnable(AdsManager.BannerAd bannerAd, AppCompatActivity activity) {
        this.bannerAd = bannerAd;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is dismissed first so it does not stay over, or behind, the full-screen ad.
        if (bannerAd.dialog != null && bannerAd.dialog.isShowing()) {
            bannerAd.dialog.dismiss();
        }
        if (bannerAd.interstitialAd != null) {
            bannerAd.interstitialAd.show(activity);
        } else {
            // The ad is gone: the flow ends here so the caller's action still happens.
            bannerAd.isShowingAd = false;
            bannerAd.closeListener.onAdClosed();
        }
    }
}
