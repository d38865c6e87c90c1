package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.StartScreen_One;

/**
 * Click handler that hands the start screen to Main_Activity.open; it keeps the screen only to
 * pass it on.
 */
public final class StartScreenOpenListener implements View.OnClickListener {
    public final StartScreen_One startScreen;

    public StartScreenOpenListener(StartScreen_One startScreen) {
        this.startScreen = startScreen;
    }

    @Override
    public final void onClick(View view) {
        Main_Activity.open(startScreen);
    }
}
