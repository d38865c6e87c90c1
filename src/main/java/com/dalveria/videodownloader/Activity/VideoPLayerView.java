/*
 * A VideoView that reports playback changes to a PlayVideoActivity set through
 * setOnPlayPauseListener. On pause it tells the activity to show its play button. On start it
 * starts the activity's progress updates and fades the play/pause button to invisible over 500 ms.
 * With no listener set, it behaves as a plain VideoView.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.VideoView;

import app.listeners.ViewAnimationListener;

public class VideoPLayerView extends VideoView {
    /**
     * pause and start cast this to PlayVideoActivity, so any other implementation set here throws
     * ClassCastException.
     */
    public PlayPauseListener playPauseListener;

    /**
     * Has no methods; it only marks the object that receives playback changes.
     */
    public interface PlayPauseListener {
    }

    public VideoPLayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void pause() {
        super.pause();
        if (this.playPauseListener != null) {
            ((PlayVideoActivity) this.playPauseListener).showPlayButton();
        }
    }

    public void setOnPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void start() {
        super.start();
        if (this.playPauseListener != null) {
            PlayVideoActivity playVideoActivity = (PlayVideoActivity) this.playPauseListener;
            playVideoActivity.startProgressUpdates();
            // Fade out the play/pause button once playback starts
            Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500L);
            // Fill-after keeps the button at alpha 0 once the fade ends, instead of snapping back.
            alphaAnimation.setFillAfter(true);
            playVideoActivity.playPauseButton.startAnimation(alphaAnimation);
            // ViewAnimationListener receives the activity and is attached after the animation has
            // started.
            alphaAnimation.setAnimationListener(new ViewAnimationListener(playVideoActivity));
        }
    }
}
