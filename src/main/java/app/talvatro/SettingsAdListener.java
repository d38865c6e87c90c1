/*
 * Ad-close callback that starts Setting_Activity from the host held by the
 * PauseAndDismissClickListener, using that host's activity as context.
 */
package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.Setting_Activity;
import com.dalveria.videodownloader.AdsManager;

public final class SettingsAdListener implements AdsManager.AdCloseListener {

    public final PauseAndDismissClickListener moreMenu;

    public SettingsAdListener(PauseAndDismissClickListener moreMenu) { this.moreMenu = moreMenu; }

    @Override
    public final void onAdClosed() {
        moreMenu.host.startActivity(new Intent(moreMenu.host.getActivity(), Setting_Activity.class));
    }
}
