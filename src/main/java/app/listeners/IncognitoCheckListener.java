/*
 * Saves the incognito switch: reloads the settings from activity.preferenceHelper, sets the flag
 * to the new checked state, saves them back and closes the home popup.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Activity.Main_Activity;

public class IncognitoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Main_Activity activity;

    public IncognitoCheckListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Reloaded first, so a change saved elsewhere since onCreate is not written back over.
        activity.settingModal = activity.preferenceHelper.loadSettings();
        activity.settingModal.setIncognitoOn(isChecked);
        activity.preferenceHelper.saveSettings(activity.settingModal);
        activity.homePopup.dismiss();
    }
}
