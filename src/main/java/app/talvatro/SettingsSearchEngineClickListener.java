/*
 * Handles a click on the search-engine row by showing an interstitial through AdsManager. The
 * SearchEngineAdListener it passes is built on this listener, whose public field gives that
 * callback the settings fragment.
 */
package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.AdsManager;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsSearchEngineClickListener   implements View.OnClickListener {
    public final SettingsFragment settingsFragment;

    public   SettingsSearchEngineClickListener(SettingsFragment fragment) {
        this.settingsFragment = fragment;
    }
    @Override
    public void onClick(View view) {


        // Throws ClassCastException if the fragment's activity is not an AppCompatActivity.
        AdsManager.showInterstitial((AppCompatActivity)  this.settingsFragment.requireActivity(), new SearchEngineAdListener(this));
    }
}
