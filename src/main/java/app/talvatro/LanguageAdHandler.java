/*
 * Interstitial close callback that starts LanguageActivity from the settings fragment held by the
 * language click listener; getActivity() supplies the intent's context, so the fragment must still
 * be attached.
 */
package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.LanguageActivity;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;

public final class LanguageAdHandler implements AdsManager.AdCloseListener {
    public final MainSetting_Fragment.LanguageClickListener listener;

    public LanguageAdHandler(MainSetting_Fragment.LanguageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), LanguageActivity.class));
    }
}
