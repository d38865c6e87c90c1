/*
 * When an ad closes, stops playback in ExoPlayerActivity and then runs the activity's back
 * dispatch.
 */
package app.listeners;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;
import com.dalveria.videodownloader.AdsManager;

public final class ExoPlayerAdCloseListener implements AdsManager.AdCloseListener {
    public final ExoPlayerActivity activity;

    public ExoPlayerAdCloseListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // Playback is stopped first, so it is halted before the back press leaves the screen.
        activity.stopPlayback();
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
