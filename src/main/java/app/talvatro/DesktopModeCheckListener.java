/*
 * Writes the toggle state into the owner's settings and saves them, then reloads the page,
 * refreshes the menu state and closes the more-menu dialog, in that order.
 */
package app.talvatro;

import android.widget.CompoundButton;

public class DesktopModeCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final BrowserFragment owner;

	public DesktopModeCheckListener(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.settings.setDesktopModeOn(isChecked);
		owner.settingsStore.saveSettings(owner.settings);
		owner.reloadPage();
		owner.updateMenuState();
		owner.moreMenuDialog.dismiss();
	}
}
