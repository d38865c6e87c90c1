package app.talvatro;

import android.view.View;

/**
 * The how-to row's click listener in SettingsFragment; TalvaTroAdListener reaches the fragment
 * through it once the ad closes.
 */
public abstract class HowToListenerHolder implements View.OnClickListener {
    /**
     * Final and set once, so the ad callback always reaches the same fragment.
     */
    public final SettingsFragment fragment;

    public HowToListenerHolder(SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
