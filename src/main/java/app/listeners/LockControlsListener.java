/*
 * Flips the player's lock flag, then hides the top, centre-left and bottom control groups, shows
 * the unlock button and stores lock=true in preferences.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;
import com.browser.pro.videodownloader.videobrowser.R;

import app.util.Prefs;

public class LockControlsListener implements View.OnClickListener {
    public final ExoPlayerActivity activity;

    public LockControlsListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isLocked = !activity.isLocked;
        RelativeLayout topRel = activity.findViewById(R.id.toprel);
        LinearLayout centreLl = activity.findViewById(R.id.center_left_control);
        LinearLayout bottomLL = activity.findViewById(R.id.bottomll);

        // INVISIBLE, not GONE, keeps the hidden groups' space in the layout, so the screen does
        // not reflow.
        topRel.setVisibility(View.INVISIBLE);
        centreLl.setVisibility(View.INVISIBLE);
        bottomLL.setVisibility(View.INVISIBLE);
        activity.unlockButton.setVisibility(View.VISIBLE);
        Prefs.saveBoolean(activity, "lock", true);
    }
}
