package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.AdsManager;

/**
 * Shows an ad through AdPresenter using the host activity.
 */
public class ShowAdsClickListener implements View.OnClickListener{
    public final SettingsFragment fragment;
    public ShowAdsClickListener(SettingsFragment settingsFragment) {
        this.fragment=settingsFragment;
    }

    @Override
    public void onClick(View view) {
        AdsManager.AdPresenter.shareApp(fragment.getActivity());
    }
}
