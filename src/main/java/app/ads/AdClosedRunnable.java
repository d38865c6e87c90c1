package app.ads;

import com.dalveria.videodownloader.AdsManager;

/**
 * Ends an ad flow: closes the dialog, clears the showing flag, then notifies the caller.
 */
public class AdClosedRunnable implements Runnable {
    public final AdsManager.BannerAd AdsManager;
    public final AdsManager.AdCloseListener callback;

    public AdClosedRunnable(AdsManager.BannerAd AdsManager, AdsManager.AdCloseListener callback) {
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
