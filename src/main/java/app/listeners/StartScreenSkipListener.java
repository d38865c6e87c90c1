package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.StartActivity;
import com.dalveria.videodownloader.Activity.StartScreen_Two;
import com.dalveria.videodownloader.AdsManager;

/**
 * Leaves StartScreen_Two for StartActivity or Main_Activity, then finishes the splash screen.
 */
public final class StartScreenSkipListener implements View.OnClickListener {
    public final StartScreen_Two splashScreen;

    public StartScreenSkipListener(StartScreen_Two splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        int flags;
        // The default is true, so StartActivity is shown until key_show_start is stored as false.
        if (AdsManager.adSettings.prefs.getBoolean("key_show_start", true)) {
            intent = new Intent(splashScreen, StartActivity.class);
            intent.putExtra("parent", "Splash");
            splashScreen.startActivity(intent);
        } else {
            intent = new Intent(splashScreen, Main_Activity.class);
            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION;
            intent.addFlags(flags);
            splashScreen.startActivity(intent);
        }
        // Finishing here keeps the splash screen off the back stack on both paths.
        splashScreen.finish();
    }
}
