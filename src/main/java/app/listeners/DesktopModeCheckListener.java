/*
 * Saves the desktop-mode switch: reloads the settings from activity.preferenceHelper, sets the
 * flag to the new checked state, saves them back and closes the home popup.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Activity.Main_Activity;

public class DesktopModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Activity activity;

    public DesktopModeCheckListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reloaded first, so a change saved elsewhere since onCreate is not written back over.
        activity.settingModal = activity.preferenceHelper.loadSettings();
        activity.settingModal.setDesktopModeOn(isChecked);
        activity.preferenceHelper.saveSettings(activity.settingModal);
        activity.homePopup.dismiss();
    }

}
