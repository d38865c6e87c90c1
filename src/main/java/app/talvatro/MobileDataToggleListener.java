package app.talvatro;

import android.widget.CompoundButton;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.browser.pro.videodownloader.videobrowser.R;

import app.db.DownloadDatabase;
import common.util.DownloadUtils;
import e.b.c.g_2;

/**
 * Saves the mobile-data setting. Turning it off while downloads are active on mobile opens a
 * confirmation dialog instead.
 */
public class MobileDataToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final SettingsFragment fragment;
    public MobileDataToggleListener(SettingsFragment settingsFragment) {
        this.fragment=settingsFragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        Setting_Modal settings;
        boolean flag;
        if (isChecked) {
            settings = fragment.settings;
            flag = true;
        } else {
            // With no active downloads, the switch can be turned off directly.
            if(DownloadDatabase.getInstance(fragment.context).countActiveDownloads()==0){
                settings = fragment.settings;
                flag = false;
            }else {
                // addAll adds to the existing downloads list without clearing it first, so it can
                // build up across toggles.
                fragment.downloads.addAll(fragment.historyDatabase.getActiveDownloadList());
                if (fragment.downloads.size() > 0 ) {
                    if(DownloadUtils.isMobileNetwork(fragment.context)) {
                        g_2.a builder = new g_2.a(fragment.context);
                        builder.d(R.string.alert);
                        builder.a.c = R.drawable.logo;
                        String string = fragment.context.getString(R.string.actived);
                        builder.a.g = string;
                        String string2 = fragment.context.getString(R.string.pauseoff);
                        builder.c(string2, null);
                        builder.b(R.string.cancel, null);
                        builder.a.l = true;
                        final g_2 create = builder.a();
                        create.setCancelable(false);
                        create.setOnShowListener(new MobileModeDialogListener2(fragment,create));
                        create.show();
                        // Returns without saving. MobileModeDialogListener2 decides what happens
                        // next.
                        return;
                    }else{
                        settings = fragment.settings;
                        flag = false;
                    }
                }else {
                    // Nothing is saved and the switch is not reset.
                    return;
                }
            }
        }
        settings.setMobile(flag);
        fragment.preferenceStore.save(fragment.settings);
        fragment.mobileSwitch.setChecked(flag);
    }
}
