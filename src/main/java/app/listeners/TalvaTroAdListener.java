package app.listeners;

import com.dalveria.videodownloader.Activity.TalvaTro_Activity;
import com.dalveria.videodownloader.AdsManager;

public final class TalvaTroAdListener implements AdsManager.AdCloseListener {
    public final TalvaTro_Activity activity;

    public TalvaTroAdListener(TalvaTro_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // Once an ad closes, the activity's manager shows its next ad.
        activity.adManager.showAd();
    }
}
