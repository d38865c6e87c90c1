/*
 * Styles and wires the two buttons of the fragment's mobile-setting dialog when it is shown. This
 * is done here because getButton returns them only after show. The positive button pauses each
 * download in the fragment's list, then stores mobile as false and unchecks the switch. The
 * negative button stores mobile as true and checks the switch, leaving downloads alone. Both
 * buttons save the settings model through the fragment's static settings manager before
 * dismissing.
 */
package app.talvatro;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.dalveria.videodownloader.WebApplication;
import com.browser.pro.videodownloader.videobrowser.R;

public class MobileModeDialogListener implements DialogInterface.OnShowListener {
    public final MainSetting_Fragment fragment;
    public final AlertDialog dialog;

    public MobileModeDialogListener(MainSetting_Fragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog   = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button neg      = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        positive.setTextColor(fragment.getResources().getColor(R.color.black));
        neg.setTextColor(fragment.getResources().getColor(R.color.blue));

        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause all downloads
                // Every entry is marked paused (1) and pushed to the service before the setting is
                // turned off; an empty list just saves the setting.
                for (int i = 0; i < fragment.downloadList.size(); i++) {
                    // The paused flag is set on the list entry before it goes to the service, so
                    // the object handed over already carries the paused state.
                    fragment.downloadList.get(i).setIsInPause(1);
                    WebApplication.getInstance().downloadService
                            .pauseDownload(fragment.downloadList.get(i), true);
                }
                fragment.settingModal.setMobile(false);
                // settingsManager is a static field of the fragment class, so every fragment
                // instance saves through the same manager.
                MainSetting_Fragment.settingsManager.saveSettings(fragment.settingModal);
                fragment.mobileSwitch.setChecked(false);
                dialog.dismiss();
            }
        });

        neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The setting and the switch are both set explicitly to true here, so the stored
                // value and the UI agree whatever state the switch was in before.
                fragment.settingModal.setMobile(true);
                MainSetting_Fragment.settingsManager.saveSettings(fragment.settingModal);
                fragment.mobileSwitch.setChecked(true);
                dialog.dismiss();
            }
        });
    }
}
