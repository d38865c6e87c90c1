package app.listeners;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Activity.Main_Activity;

/**
 * Persists the desktop-mode toggle at once and closes the popup.
 */
public class DesktopModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Activity activity;

    public DesktopModeCheckListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        activity.settingModal.setDesktopModeOn(b);
        activity.preferenceHelper.save(activity.settingModal);
        activity.homePopup.dismiss();
    }

}
