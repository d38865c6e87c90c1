/*
 * Ad-close callback that opens SearchEngineActivity. It starts it from the settings fragment
 * reached through the SettingsSearchEngineClickListener it was built with.
 */
package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.SearchEngineActivity;
import com.dalveria.videodownloader.AdsManager;

public final class SearchEngineAdListener implements AdsManager.AdCloseListener {

    public final SettingsSearchEngineClickListener clickListener;

    public SearchEngineAdListener(SettingsSearchEngineClickListener clickListener) { this.clickListener = clickListener; }

    @Override
    public final void onAdClosed() {
        Intent intent = new Intent(clickListener.settingsFragment.getActivity(), SearchEngineActivity.class);
        clickListener.settingsFragment.startActivity(intent);
    }
}
