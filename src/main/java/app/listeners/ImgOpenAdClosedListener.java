package app.listeners;

import com.dalveria.videodownloader.Activity.Img_Open_Activity;
import com.dalveria.videodownloader.AdsManager;

/**
 * Finishes the viewer's back once the interstitial closes: the activity's default back, which
 * its onBackPressed override held back for the ad.
 */
public final class ImgOpenAdClosedListener implements AdsManager.AdCloseListener {
    public final Img_Open_Activity activity;

    public ImgOpenAdClosedListener(Img_Open_Activity activity) {

        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
