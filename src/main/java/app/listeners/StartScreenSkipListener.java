package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.StartActivity;
import com.dalveria.videodownloader.Activity.StartScreen_Two;
import com.dalveria.videodownloader.AdsManager;

/**
 * Leaves StartScreen_Two for StartActivity or Main_Activity, then finishes the start screen.
 */
public final class StartScreenSkipListener implements View.OnClickListener {
    public final StartScreen_Two startScreen;

    public StartScreenSkipListener(StartScreen_Two startScreen) {
        this.startScreen = startScreen;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // The default is true, so StartActivity is shown until key_show_start is stored as false.
        if (AdsManager.adSettings.prefs.getBoolean("key_show_start", true)) {
            intent = new Intent(startScreen, StartActivity.class);
            intent.putExtra("parent", "Splash");
            startScreen.startActivity(intent);
        } else {
            intent = new Intent(startScreen, Main_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startScreen.startActivity(intent);
        }
        // Finishing here keeps the start screen off the back stack on both paths.
        startScreen.finish();
    }
}
