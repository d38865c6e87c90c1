package app.ads;

import com.dalveria.videodownloader.AdsManager;

/**
 * Same steps as AdClosedRunnable: dismiss dialog, clear isShowingAd, then call onAdClosed.
 */
public class AdClosedRunnable2 implements Runnable {
    public final AdsManager.BannerAd AdsManager;
    public final AdsManager.AdCloseListener callback;

    public AdClosedRunnable2(AdsManager.BannerAd AdsManager, AdsManager.AdCloseListener callback) {
        this.AdsManager = AdsManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (AdsManager.dialog != null && AdsManager.dialog.isShowing()) {
            AdsManager.dialog.dismiss();
        }

        // Cleared before the callback so code run by onAdClosed sees no ad in progress; callback
        // must not be null.
        AdsManager.isShowingAd = false;

        callback.onAdClosed();
    }
}
