/*
 * The HowToListenerHolder supplies the fragment that starts the activity, and that fragment's
 * getActivity result is the intent's context.
 */
package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.TalvaTro_Activity;
import com.dalveria.videodownloader.AdsManager;

/**
 * Opens TalvaTro_Activity only after the ad has closed.
 */
public final class TalvaTroAdListener implements AdsManager.AdCloseListener {

    public final HowToListenerHolder howToHolder;

    public TalvaTroAdListener(HowToListenerHolder howToHolder) { this.howToHolder = howToHolder; }

    @Override
    public final void onAdClosed() {
        howToHolder.fragment.startActivity(new Intent(howToHolder.fragment.getActivity(), TalvaTro_Activity.class));
    }
}
