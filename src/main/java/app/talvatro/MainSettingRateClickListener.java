package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

/**
 * Click handler that opens the Play Store through Main_Activity, passing the value returned by
 * fragment.getActivity().
 */
public class MainSettingRateClickListener implements View.OnClickListener {
    public final MainSetting_Fragment fragment;
    public MainSettingRateClickListener(MainSetting_Fragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes getActivity() as it is; that value is null before attach and after detach.
        Main_Activity.openPlayStore(fragment.getActivity());
    }
}
