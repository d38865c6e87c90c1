/*
 * Commits a language pick after its interstitial closes. It saves the code under "DefaultLang",
 * the key BaseLocaleActivity.onResume reads, and the row's display name under "DefaultLangname",
 * then finishes the language screen.
 */
package app.listeners;

import com.dalveria.videodownloader.Activity.LanguageActivity;
import com.dalveria.videodownloader.AdsManager;

public final class LanguageAdClosedListener implements AdsManager.AdCloseListener {
    public final LanguageActivity activity;
    public final int languageIndex;

    public LanguageAdClosedListener(LanguageActivity activity, int languageIndex) {
        this.activity = activity;
        this.languageIndex = languageIndex;
    }

    @Override
    public final void onAdClosed() {
        // The code set by LanguageClickListener for the same row as languageIndex.
        String selectedLanguage = activity.selectedLanguage;
        activity.prefs.sharedPreferences.edit().putString("DefaultLang", selectedLanguage).apply();
        // languageIndex must be a valid index into languageModels, or get throws.
        String selectedLanguageName = activity.languageModels.get(languageIndex).getLanguage();
        activity.prefs.sharedPreferences.edit().putString("DefaultLangname", selectedLanguageName).apply();
        activity.finish();
    }
}
