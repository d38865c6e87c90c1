/*
 * Links the play/pause button's visibility to an animation. The button is shown when the animation
 * starts and made invisible, while still taking up layout space, when it ends. Repeats change
 * nothing.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.dalveria.videodownloader.Activity.PlayVideoActivity;

public class ViewAnimationListener implements Animation.AnimationListener {

    public final PlayVideoActivity activity;

    public ViewAnimationListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.playPauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.playPauseButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
