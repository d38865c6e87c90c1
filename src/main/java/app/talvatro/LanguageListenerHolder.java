package app.talvatro;

import android.view.View;

/**
 * The language row's click listener in SettingsFragment; LanguageAdListener reaches the fragment
 * through it once the ad closes.
 */
public abstract class LanguageListenerHolder implements View.OnClickListener {
    /**
     * Final and set once, so LanguageAdListener always reaches the same fragment.
     */
    public final SettingsFragment settingsFragment;

    public LanguageListenerHolder(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
}
