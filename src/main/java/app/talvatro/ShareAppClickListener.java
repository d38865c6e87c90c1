package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.AdsManager;

/**
 * Shares the app's store link through AdPresenter using the host activity.
 */
public class ShareAppClickListener implements View.OnClickListener{
    public final SettingsFragment fragment;
    public ShareAppClickListener(SettingsFragment settingsFragment) {
        this.fragment=settingsFragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is null once the fragment is detached, so shareApp may receive null here.
        AdsManager.AdPresenter.shareApp(fragment.getActivity());
    }
}
