package app.listeners;

import com.dalveria.videodownloader.Activity.Img_Open_Activity;
import com.dalveria.videodownloader.AdsManager;

/**
 * Resumes the image-open flow through the activity's ad presenter once the interstitial closes.
 */
public final class ImgOpenAdClosedListener implements AdsManager.AdCloseListener {
    public final Img_Open_Activity activity;

    public ImgOpenAdClosedListener(Img_Open_Activity activity) {

        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.adPresenter.proceed();
    }
}
