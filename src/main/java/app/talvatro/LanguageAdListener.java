/*
 * Ad-close callback that runs once the ad closes. The settings fragment held by the
 * LanguageListenerHolder starts LanguageActivity, using the fragment's activity as the intent's
 * context.
 */
package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.LanguageActivity;
import com.dalveria.videodownloader.AdsManager;

public final class LanguageAdListener implements AdsManager.AdCloseListener {

    public final LanguageListenerHolder languageHolder;

    public LanguageAdListener(LanguageListenerHolder languageHolder) { this.languageHolder = languageHolder; }

    @Override
    public final void onAdClosed() {
        languageHolder.settingsFragment.startActivity(new Intent(languageHolder.settingsFragment.getActivity(), LanguageActivity.class));
    }
}
