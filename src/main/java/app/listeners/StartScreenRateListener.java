package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.StartScreen_One;

/**
 * Rate button of the start screen: opens the app's store page through Main_Activity.openPlayStore;
 * it keeps the screen only to pass it on.
 */
public final class StartScreenRateListener implements View.OnClickListener {
    /**
     * Set once in the constructor; every tap passes this same screen to openPlayStore.
     */
    public final StartScreen_One startScreen;

    public StartScreenRateListener(StartScreen_One startScreen) {
        this.startScreen = startScreen;
    }

    @Override
    public final void onClick(View view) {
        Main_Activity.openPlayStore(startScreen);
    }
}
