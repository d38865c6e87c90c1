/*
 * Click on one language row: shows an interstitial and hands the row's index to
 * LanguageAdClosedListener, which saves the choice and closes the screen once the ad is gone.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.LanguageActivity;
import com.dalveria.videodownloader.AdsManager;

public final class LanguageItemClickListener implements View.OnClickListener {
    public final LanguageActivity activity;
    public final int languageIndex;

    public LanguageItemClickListener(LanguageActivity activity, int languageIndex) {
        this.activity = activity;
        this.languageIndex = languageIndex;
    }

    @Override
    public final void onClick(View view) {
        AdsManager.showInterstitial(activity, new LanguageAdClosedListener(activity, languageIndex));
    }
}
