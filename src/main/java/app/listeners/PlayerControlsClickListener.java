/*
 * Passes every click to ExoPlayerActivity.togglePlayerControls and holds no state of its own.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;

public class PlayerControlsClickListener implements View.OnClickListener {

    public final ExoPlayerActivity activity;

    public PlayerControlsClickListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.togglePlayerControls();
    }
}
