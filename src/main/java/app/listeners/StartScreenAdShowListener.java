package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.StartScreen_One;
import com.dalveria.videodownloader.AdsManager;

/**
 * Click handler that asks AdsManager.AdPresenter to show on the start screen.
 */
public final class StartScreenAdShowListener implements View.OnClickListener {
    public final StartScreen_One startScreen;

    public StartScreenAdShowListener(StartScreen_One startScreen) {
        this.startScreen = startScreen;
    }

    @Override
    public final void onClick(View view) {
        AdsManager.AdPresenter.show(startScreen);
    }
}
