package app.ads;

import com.dalveria.videodownloader.AdsManager;

/**
 * Closes the loading dialog and then shows the interstitial, if one is loaded, on the given
 * activity.
 */
public class ShowInterstitialRunnable implements Runnable {
    public final AdsManager.BannerAd AdsManager;
    public final e.b.c.j_2 activity;

    public ShowInterstitialRunnable(AdsManager.BannerAd AdsManager, e.b.c.j_2 activity) {
        this.AdsManager = AdsManager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is dismissed first so it does not stay over, or behind, the full-screen ad.
        if (AdsManager.dialog != null && AdsManager.dialog.isShowing()) {
            AdsManager.dialog.dismiss();
        }
        if (AdsManager.interstitialAd != null) {
            AdsManager.interstitialAd.show(activity);
        }
    }
}
