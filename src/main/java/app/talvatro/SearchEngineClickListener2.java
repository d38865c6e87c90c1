package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.AdsManager;

import e.b.c.j_2;

/**
 * Shows an interstitial before the search engine choice.
 */
public class SearchEngineClickListener2   implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public   SearchEngineClickListener2(SettingsFragment fragment) {
        this.settingsFragment = fragment;
    }
    @Override
    public void onClick(View view) {


        // Throws ClassCastException if the fragment's activity is not j_2.
        AdsManager.showInterstitial((j_2)  this.settingsFragment.B0(), new SearchEngineAdCallback(this));
    }
}
