package app.listeners;

import com.dalveria.videodownloader.Activity.StartActivity;
import com.dalveria.videodownloader.AdsManager;

public final class StartActivityAdListener implements AdsManager.AdCloseListener {
    public final StartActivity activity;

    public StartActivityAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // The screen's own back, once the back-press ad has closed.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
