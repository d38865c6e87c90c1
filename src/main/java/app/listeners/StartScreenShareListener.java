package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.StartScreen_One;
import com.dalveria.videodownloader.AdsManager;

/**
 * Share button of the start screen: shares the app's store link through AdsManager.AdPresenter.
 */
public final class StartScreenShareListener implements View.OnClickListener {
    public final StartScreen_One startScreen;

    public StartScreenShareListener(StartScreen_One startScreen) {

        this.startScreen = startScreen;

    }

    @Override
    public final void onClick(View view) {
        // Each tap calls shareApp again with the same screen; nothing is kept between taps.
        AdsManager.AdPresenter.shareApp(startScreen);
    }
}
