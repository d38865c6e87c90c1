package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveria.videodownloader.AdsManager;

/**
 * Closes the loading dialog and then shows the interstitial, if one is loaded, on the given
 * activity; otherwise notifies the caller.
 */
public class ShowInterstitialRunnable implements Runnable {
    public final AdsManager.BannerAd AdsManager;
    public final AppCompatActivity activity;

    public ShowInterstitialRunnable(AdsManager.BannerAd AdsManager, AppCompatActivity activity) {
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
        } else {
            // The ad is gone: the flow ends here so the caller's action still happens.
            AdsManager.isShowingAd = false;
            AdsManager.closeListener.onAdClosed();
        }
    }
}
