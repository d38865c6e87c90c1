/*
 * Stores the incognito switch state in the browser fragment's settings, writes those settings
 * through its settings store so the choice persists, then closes the more-menu dialog.
 */
package app.talvatro;

import android.widget.CompoundButton;

public class IncognitoSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final BrowserFragment browser;

    public IncognitoSwitchListener (BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                browser.settings.setIncognitoOn(isChecked);
                browser.settingsStore.saveSettings(browser.settings);
                browser.moreMenuDialog.dismiss();

            }

}
