package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

/**
 * Click handler that hands the value from fragment.getActivity() to AdsManager.AdPresenter.shareApp.
 */
public class AdShowClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;
    public AdShowClickListener(MainSetting_Fragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        AdsManager.AdPresenter.shareApp(fragment.getActivity());
    }
}
