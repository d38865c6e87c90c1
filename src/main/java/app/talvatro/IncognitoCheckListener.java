/*
 * Switch listener that writes the new incognito state into the settings fragment's settingModal.
 * It then persists the whole modal at once through the shared static settingsManager.
 */
package app.talvatro;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

public class IncognitoCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final MainSetting_Fragment fragment;
    public IncognitoCheckListener(MainSetting_Fragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        fragment.settingModal.setIncognitoOn(isChecked);
        MainSetting_Fragment.settingsManager.saveSettings(fragment.settingModal);
    }
}
