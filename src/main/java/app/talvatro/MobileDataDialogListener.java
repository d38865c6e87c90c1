/*
 * Styles and wires the buttons of the mobile-data dialog once it is shown. Each button gets its
 * own click listener in place of the dialog's default handling, so each one dismisses the dialog
 * itself. Yes pauses every download in the fragment's downloads list and turns mobile data off,
 * while No keeps it on. Either way the setting is saved through the fragment's store and the
 * switch is set to match.
 */
package app.talvatro;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.WebApplication;
import com.browser.pro.videodownloader.videobrowser.R;

public class MobileDataDialogListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public final SettingsFragment settingsFragment;

    public MobileDataDialogListener(SettingsFragment fragment, AlertDialog alertDialog) {

        this.settingsFragment = fragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons are fetched here because they only exist once the dialog is showing.
        Button btnPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnPositive.setTextColor(this.settingsFragment.getResources().getColor(R.color.black));
        btnNegative.setTextColor(this.settingsFragment.getResources().getColor(R.color.blue));
        btnPositive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // pause every download before switching mobile data off
                int i = 0;
                // Each entry is flagged paused before the service is asked to pause it; with an
                // empty list the code goes straight to saving.
                while (i < settingsFragment.downloads.size()) {
                    Download_Modal download = settingsFragment.downloads.get(i);
                    download.setIsInPause(1);
                    WebApplication.getInstance().downloadService.pauseDownload(settingsFragment.downloads.get(i), true);
                    i++;
                }
                settingsFragment.settings.setMobile(false);
                settingsFragment.preferenceStore.saveSettings(settingsFragment.settings);
                // setChecked notifies the switch's listener only when the checked state actually
                // changes.
                settingsFragment.mobileSwitch.setChecked(false);
                dialog.dismiss();
                return;

            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                settingsFragment.settings.setMobile(true);
                settingsFragment.preferenceStore.saveSettings(settingsFragment.settings);
                settingsFragment.mobileSwitch.setChecked(true);
                dialog.dismiss();
                return;

            }
        });
    }
}
