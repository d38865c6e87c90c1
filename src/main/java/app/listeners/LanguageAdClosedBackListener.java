package app.listeners;

import com.dalveria.videodownloader.Activity.LanguageActivity;
import com.dalveria.videodownloader.AdsManager;

/**
 * The language screen's own back, once the back-press ad has closed.
 */
public final class LanguageAdClosedBackListener implements AdsManager.AdCloseListener {

    public final LanguageActivity activity;

    public LanguageAdClosedBackListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
