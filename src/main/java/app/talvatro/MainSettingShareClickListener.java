/*
 * Click listener that keeps only the settings fragment. Every click goes straight to the static
 * AdPresenter.shareApp and keeps no state of its own.
 */
package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

/**
 * Shares the app's store link through AdsManager.AdPresenter, using fragment.getActivity().
 */
public class MainSettingShareClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;
    public MainSettingShareClickListener(MainSetting_Fragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        AdsManager.AdPresenter.shareApp(fragment.getActivity());
    }
}
