package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.StartScreen_One;
import com.dalveria.videodownloader.AdsManager;

/**
 * Click handler that asks AdsManager.AdPresenter to hide on the start screen.
 */
public final class StartScreenAdHideListener implements View.OnClickListener {
    public final StartScreen_One startScreen;

    public StartScreenAdHideListener(StartScreen_One startScreen) {

        this.startScreen = startScreen;

    }

    @Override
    public final void onClick(View view) {
        AdsManager.AdPresenter.hide(startScreen);
    }
}
