/*
 * Listener for the mobile-data switch. Turning it on saves true. Turning it off saves false when
 * no downloads are active, or when the device is not on a mobile network. In each saved case the
 * value is stored in settingModal, persisted, and mirrored on the switch. Turning it off with
 * active downloads on a mobile network instead shows a dialog and saves nothing.
 */
package app.talvatro;

import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import app.db.DownloadDatabase;
import app.utils.DownloadUtils;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.browser.pro.videodownloader.videobrowser.R;

public class MobileModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MainSetting_Fragment fragment;
    public MobileModeCheckListener(MainSetting_Fragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean value;

        if (isChecked) {
            value = true;
        } else if (DownloadDatabase.getInstance(fragment.context).countActiveDownloads() != 0) {
            // The list holds only the downloads active now, not those of earlier toggles.
            fragment.downloadList.clear();
            fragment.downloadList.addAll(fragment.downloadDatabase.getActiveDownloadList());
            // Returns without saving if this list comes back empty even though the count was
            // non-zero.
            if (fragment.downloadList.size() <= 0) {
                return;
            }
            if (DownloadUtils.isMobileNetwork(fragment.context)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
                builder.setTitle(R.string.alert);

                builder.setIcon(R.drawable.logo);
                String message = fragment.context.getString(R.string.actived);
                builder.setMessage(message);
                builder.setCancelable(true);
                // Both buttons get null listeners here; their handling comes from the
                // OnShowListener set below.
                builder.setPositiveButton(fragment.context.getString(R.string.pauseoff), null);
                builder.setNegativeButton(R.string.cancel, null);
                AlertDialog dialog = builder.create();
                // This overrides setCancelable(true) from the builder, so the back key does not
                // close the dialog.
                dialog.setCancelable(false);

                dialog.setOnShowListener(new MobileModeDialogListener(fragment,dialog));
                dialog.show();
                // the switch is left unchanged while the dialog is shown
                return;
            } else {
                value = false;
            }
        } else {
            value = false;
        }
        fragment.settingModal.setMobile(value);
        MainSetting_Fragment.settingsManager.saveSettings(fragment.settingModal);
        fragment.mobileSwitch.setChecked(value);
    }
}
