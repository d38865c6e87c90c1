/*
 * Copies the incognito switch state into the fragment's settings object and saves it through the
 * preference store at once, on every toggle in either direction.
 */
package app.talvatro;

import android.widget.CompoundButton;

public class IncognitoToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final SettingsFragment fragment;

    public IncognitoToggleListener(SettingsFragment settingsFragment) {
        this.fragment=settingsFragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        fragment.settings.setIncognitoOn(isChecked);
        fragment.preferenceStore.saveSettings(fragment.settings);
    }
}
