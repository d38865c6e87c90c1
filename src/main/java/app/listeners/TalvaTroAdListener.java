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
        // The screen's own back, once the back-press ad has closed.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
