/*
 * Opens the app's store page through Main_Activity.openPlayStore, using the settings fragment's
 * host activity, whenever the bound view is clicked.
 */
package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

public class RateAppClickListener implements View.OnClickListener{
    public final SettingsFragment fragment;
    public RateAppClickListener(SettingsFragment settingsFragment) {
        this.fragment=settingsFragment;
    }

    @Override
    public void onClick(View view) {
        Main_Activity.openPlayStore(fragment.getActivity());
    }
}
