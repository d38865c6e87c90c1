/*
 * Click handler on the settings fragment that shows an interstitial and hands it a
 * SearchEngineAdHandler, so the search-engine screen is opened from that handler's close callback
 * rather than directly on click.
 */
package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

public class SearchEngineClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;

    public SearchEngineClickListener(MainSetting_Fragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        // The fragment's host must be an AppCompatActivity, otherwise the cast throws.
        AdsManager.showInterstitial((androidx.appcompat.app.AppCompatActivity) fragment.getActivity(), new SearchEngineAdHandler(this));
    }
}
