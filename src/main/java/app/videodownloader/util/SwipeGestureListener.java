/*
 * Turns touch events into swipe callbacks for a video player screen. A gesture locks onto one axis
 * once it moves more than 100 px from the touch-down point; onSwipe fires once at that moment,
 * then onSwiping reports the distance on each move. On release, an unlocked gesture counts as a
 * tap that toggles the player controls. A locked swipe applies any pending seek and hides the
 * preview and swipe indicators. Release handling casts this to
 * ExoPlayerActivity.PlayerTouchListener, so instances must be of that type.
 */
package app.videodownloader.util;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;
import com.google.android.exoplayer2.C;

public abstract class SwipeGestureListener implements View.OnTouchListener {

    public enum Direction{
        LEFT, RIGHT, UP, DOWN;
    }
    public float downX, downY;
    public float lastX, lastY;
    /**
     * 0 means not locked yet, 1 horizontal, 2 vertical.
     */
    public int swipeAxis;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Each new gesture starts unlocked.
                swipeAxis = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX, deltaY;
                // Before locking, deltas are measured from the touch-down point; after locking,
                // from the point where the lock happened.
                if(swipeAxis == 0){
                    deltaX = event.getX() - downX;
                    deltaY = event.getY() - downY;
                }else{
                    deltaX = event.getX() - lastX;
                    deltaY = event.getY() - lastY;
                }
                // Horizontal is tested first, so a diagonal move past 100 px on both axes locks
                // horizontal. For example, down at (0,0) and a move to (120,30) fires
                // onSwipe(RIGHT) and onSwiping(RIGHT, 120) in the same event. A later move to
                // (150,40) then gives onSwiping(RIGHT, 30).
                if(swipeAxis == 0 && Math.abs(deltaX) > 100) {
                    swipeAxis = 1;
                    lastX = event.getX();
                    lastY = event.getY();
                    if(deltaX > 0){
                        onSwipe(Direction.RIGHT);
                    }else{
                        onSwipe(Direction.LEFT);
                    }
                } else if(swipeAxis == 0 && Math.abs(deltaY) > 100) {
                    swipeAxis = 2;
                    lastX = event.getX();
                    lastY = event.getY();
                    if(deltaY > 0){
                        onSwipe(Direction.DOWN);
                    }else{
                        onSwipe(Direction.UP);
                    }
                }
                if(swipeAxis == 1){
                    // The distance passed is always non-negative, and direction carries the sign,
                    // so moving back past the lock point flips the direction mid-gesture.
                    if(deltaX > 0){
                        onSwiping(Direction.RIGHT, deltaX);
                    }else{
                        onSwiping(Direction.LEFT, -deltaX);
                    }
                }else if(swipeAxis == 2){
                    if(deltaY > 0){
                        onSwiping(Direction.DOWN, deltaY);
                    }else{
                        onSwiping(Direction.UP, -deltaY);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                ExoPlayerActivity.PlayerTouchListener listener = (ExoPlayerActivity.PlayerTouchListener) this;
                ExoPlayerActivity activity = listener.activity;
                if(swipeAxis == 0){
                    // a tap toggles the player controls
                    if(activity.isControllerVisible()){
                        // Pending progress and auto-hide callbacks are cancelled so neither runs
                        // against hidden controls.
                        activity.cancelCallback(activity.progressRunnable);
                        activity.cancelCallback(activity.hideRunnable);
                        activity.hideController();
                    }else{
                        long hideAtMs = activity.hideAtMs;
                        // A set hideAtMs re-posts the auto-hide for the time left: hideAtMs 5000
                        // at uptime 3000 posts hideRunnable 2000 ms later.
                        if(hideAtMs != C.TIME_UNSET){
                            long delayMs = hideAtMs - SystemClock.uptimeMillis();
                            if(delayMs <= 0L){
                                activity.hideController();
                            }else{
                                activity.handler.postDelayed(activity.hideRunnable, delayMs);
                            }
                        }
                        activity.showController();
                        activity.updateController();
                    }
                    return true;
                }
                // a swipe ended: apply a pending seek and hide the gesture overlays
                float seekPosition = listener.seekPosition;
                // A negative seekPosition means no seek is pending.
                if(seekPosition >= 0.0f){
                    activity.seekTo((long) seekPosition);
                }
                if(activity.previewImage.getDrawable() != null){
                    activity.previewImage.setImageDrawable(null);
                }
                activity.previewImage.setVisibility(View.GONE);
                activity.previewContainer.setVisibility(View.GONE);
                float startX = downX;
                float halfWidth = activity.screenWidth / 2;
                // The indicator follows the half where the gesture started. The left half hides
                // leftSwipeIndicator only when leftSwipeControl is set; otherwise
                // rightSwipeIndicator is hidden.
                if(!(startX >= halfWidth) && activity.leftSwipeControl != null){
                    if(startX < halfWidth){
                        activity.leftSwipeIndicator.setVisibility(View.GONE);
                    }
                }else{
                    activity.rightSwipeIndicator.setVisibility(View.GONE);
                }
                // Unlocks so the next gesture starts fresh.
                swipeAxis = 0;
                return true;
        }
        // Other actions, such as cancel, are consumed without changing state.
        return true;
    }

    /**
     * Called once per gesture, at the moment an axis locks.
     */
    public abstract void onSwipe(Direction direction);

    /**
     * Called on every move after locking, with the current direction and a non-negative distance.
     */
    public abstract void onSwiping(Direction direction, float distance);
}
