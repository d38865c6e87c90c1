/*
 * Interstitial close callback that starts TalvaTro_Activity from the settings fragment held by its
 * TalvaTro click listener, so the screen opens only once the ad manager reports the ad closed.
 */
package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.TalvaTro_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

public final class TalvaTroAdHandler implements AdsManager.AdCloseListener {
    public final MainSetting_Fragment.TalvaTroClickListener listener;

    public TalvaTroAdHandler(MainSetting_Fragment.TalvaTroClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        // Needs the fragment attached at close time, since getActivity() supplies the intent's context.
        listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), TalvaTro_Activity.class));
    }
}
