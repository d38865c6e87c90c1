/*
 * When the ad closes, opens Main_Activity and finishes StartActivity.
 */
package app.listeners;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.StartActivity;
import com.dalveria.videodownloader.AdsManager;

import java.util.Objects;

public final class StartToMainAdListener implements AdsManager.AdCloseListener {
    public final StartActivity activity;

    public StartToMainAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // A listener built with a null activity fails here, before Main_Activity is started.
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, Main_Activity.class));
        activity.finish();
    }
}
