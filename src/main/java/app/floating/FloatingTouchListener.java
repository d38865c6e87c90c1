/*
 * Moves the popup by saving the window position and the raw touch point on ACTION_DOWN. On each
 * ACTION_MOVE it sets params to that start position plus the finger's offset and passes the same
 * params object to updateViewLayout, so the popup is laid out at the new place.
 */
package app.floating;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dalveria.videodownloader.Service.FloatingWindow;

/**
 * Drags the floating popup with the finger and toggles the player controls on the initial touch.
 */
public class FloatingTouchListener implements View.OnTouchListener {

    public final WindowManager.LayoutParams params;
    public final FloatingWindow window;
    public int startParamX;
    public int startParamY;
    public float touchStartX;
    public float touchStartY;

    public FloatingTouchListener(FloatingWindow window, WindowManager.LayoutParams params) {
        this.window = window;
        this.params = params;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch toggles the player controls and marks the start of a drag
                boolean controllerVisible = window.playerView.isControllerVisible();
                if (controllerVisible) window.playerView.hideController();
                else window.playerView.showController();
                startParamX = params.x;
                startParamY = params.y;
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: the window started at x=100 and the finger went down at raw x 300.0; a
                // move to 340.7 gives 100 + (int) 40.7 = 140, since the cast truncates toward
                // zero.
                params.x = startParamX + (int) (event.getRawX() - touchStartX);
                params.y = startParamY + (int) (event.getRawY() - touchStartY);
                window.windowManager.updateViewLayout(window.popupView, params);
                return true;
            // Returning false for UP, CANCEL and other actions leaves those events unconsumed.
            default:
                return false;
        }
    }
}
