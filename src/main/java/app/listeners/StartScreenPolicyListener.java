package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.StartScreen_One;
import com.dalveria.videodownloader.AdsManager;

/**
 * Privacy-policy button of the start screen: opens the policy page through AdsManager.AdPresenter.
 */
public final class StartScreenPolicyListener implements View.OnClickListener {
    /**
     * Set once in the constructor; every tap passes this same screen to openPrivacyPolicy.
     */
    public final StartScreen_One startScreen;

    public StartScreenPolicyListener(StartScreen_One startScreen) {
        this.startScreen = startScreen;
    }

    @Override
    public final void onClick(View view) {
        AdsManager.AdPresenter.openPrivacyPolicy(startScreen);
    }
}
