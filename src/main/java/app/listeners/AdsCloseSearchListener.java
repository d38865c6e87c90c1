package app.listeners;

import com.dalveria.videodownloader.Activity.SearchEngineActivity;
import com.dalveria.videodownloader.AdsManager;

/**
 * After an ad closes, hands control back to the search activity by calling a() on its n_2 field.
 */
public final class AdsCloseSearchListener implements AdsManager.AdCloseListener {
    public final SearchEngineActivity activity;

    @Override
    public final void onAdClosed() {

        // Runs on each ad close, so the call must tolerate repeats.
        this.activity.n_2.a();

    }

    public AdsCloseSearchListener(SearchEngineActivity activity) {
        this.activity = activity;
    }


}
