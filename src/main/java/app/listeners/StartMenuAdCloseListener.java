/*
 * When an ad closes, opens Main_Activity from the StartActivity held by the given
 * StartMenuListener, then finishes that StartActivity so that back does not return to it.
 */
package app.listeners;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.StartActivity;
import com.dalveria.videodownloader.AdsManager;

public final class StartMenuAdCloseListener implements AdsManager.AdCloseListener {
    public final StartActivity.StartMenuListener listener;

    public StartMenuAdCloseListener(StartActivity.StartMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        listener.activity.startActivity(new Intent(listener.activity, Main_Activity.class));
        listener.activity.finish();
    }
}
