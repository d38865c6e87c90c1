/*
 * Handles the mobile-data download switch in settings. Turning it on is saved at once. Turning it
 * off is saved at once only when no download is active or the device is not on a mobile network.
 * With active downloads on a mobile network it shows an alert and saves nothing here, leaving the
 * choice to MobileDataDialogListener. Every saving path stores the flag, writes the settings
 * through the preference store and sets the switch to the same value.
 */
package app.talvatro;

import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.browser.pro.videodownloader.videobrowser.R;

import app.db.DownloadDatabase;
import app.utils.DownloadUtils;

public class MobileDataToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final SettingsFragment fragment;
    public MobileDataToggleListener(SettingsFragment settingsFragment) {
        this.fragment=settingsFragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        Setting_Modal settings;
        boolean mobileOn;
        if (isChecked) {
            settings = fragment.settings;
            mobileOn = true;
        } else {
            // countActiveDownloads gives a quick zero check before the full active list is loaded.
            if(DownloadDatabase.getInstance(fragment.context).countActiveDownloads()==0){
                settings = fragment.settings;
                mobileOn = false;
            }else {
                // The list holds only the downloads active now, not those of earlier toggles.
                fragment.downloads.clear();
                fragment.downloads.addAll(fragment.downloadDatabase.getActiveDownloadList());
                // An empty list returns with nothing saved, leaving the switch as the user set it.
                if (fragment.downloads.size() > 0 ) {
                    if(DownloadUtils.isMobileNetwork(fragment.context)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
                        builder.setTitle(R.string.alert);
                        builder.setIcon(R.drawable.logo);
                        String message = fragment.context.getString(R.string.actived);
                        builder.setMessage(message);
                        String pauseText = fragment.context.getString(R.string.pauseoff);
                        builder.setPositiveButton(pauseText, null);
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.setCancelable(true);
                        final AlertDialog dialog = builder.create();
                        // As with the other settings dialogs, the created dialog is made
                        // non-cancelable, overriding the builder flag, so only its buttons close
                        // it.
                        dialog.setCancelable(false);
                        dialog.setOnShowListener(new MobileDataDialogListener(fragment,dialog));
                        dialog.show();
                        // Returns without saving. MobileDataDialogListener decides what happens
                        // next.
                        return;
                    }else{
                        settings = fragment.settings;
                        mobileOn = false;
                    }
                }else {
                    return;
                }
            }
        }
        settings.setMobile(mobileOn);
        fragment.preferenceStore.saveSettings(fragment.settings);
        // setChecked with the value the switch already has does not fire this listener again, so
        // this call does not recurse.
        fragment.mobileSwitch.setChecked(mobileOn);
    }
}
