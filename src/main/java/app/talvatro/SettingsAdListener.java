package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.Setting_Activity;
import com.dalveria.videodownloader.AdsManager;

/**
 * Opens Setting_Activity only after the ad has closed.
 */
public final class SettingsAdListener implements AdsManager.AdCloseListener {

    public final MoreMenuFragment moreMenu;

    public SettingsAdListener(MoreMenuFragment moreMenu) { this.moreMenu = moreMenu; }

    @Override
    public final void onAdClosed() {
        moreMenu.fragment.startActivity(new Intent(moreMenu.fragment.n(), Setting_Activity.class));
    }
}
