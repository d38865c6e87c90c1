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
        // Shows the next ad once the previous one closes.
        activity.adManager.showAd();
    }
}
