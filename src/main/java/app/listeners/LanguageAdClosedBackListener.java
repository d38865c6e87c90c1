package app.listeners;

import com.dalveria.videodownloader.Activity.LanguageActivity;
import com.dalveria.videodownloader.AdsManager;

/**
 * Resumes the language flow through the adPresenter after the ad closes.
 */
public final class LanguageAdClosedBackListener implements AdsManager.AdCloseListener {

    public final LanguageActivity activity;

    public LanguageAdClosedBackListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.adPresenter.proceed();
    }
}
