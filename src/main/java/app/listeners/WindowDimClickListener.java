/*
 * Switches the player window between half and full opacity on each click. The activity's isDimmed
 * field records which state is current.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;

public class WindowDimClickListener implements View.OnClickListener {

    public final ExoPlayerActivity activity;

    public WindowDimClickListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isDimmed) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // alpha applies to the whole window: 0.5 dims it and 1 restores it. The flag is
            // updated only after the new attributes have been set.
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            activity.isDimmed = Boolean.TRUE;
        } else {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
            activity.isDimmed = Boolean.FALSE;
        }
    }
}
