/*
 * On click, reads the developer name from the ad-settings preferences and opens a market search
 * for that publisher, or shows a toast when no name is set.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.StartScreen_One;
import com.dalveria.videodownloader.AdsManager;

import java.util.Objects;

public final class StartScreenMarketListener implements View.OnClickListener {
    public final StartScreen_One activity;

    public StartScreenMarketListener(StartScreen_One activity) {
        this.activity = activity;
    }

    /**
     * Opens a Play Store search for the configured developer's apps, if one is set
     */
    @Override
    public final void onClick(View v) {
        // Fails with NullPointerException at once if the listener was built with a null activity.
        Objects.requireNonNull(activity);
        // Creates the settings from the application context when they are not created yet, so
        // prefs can be read below.
        if (AdsManager.adSettings == null) {
            AdsManager.adSettings = new AdsManager.AdSettings(activity.getApplicationContext());
        }
        // The default is "", so an unset name takes the toast branch.
        String account = AdsManager.adSettings.prefs.getString("key_dev_name", "");
        if (account.isEmpty()) {
            Toast.makeText(activity, "No more apps to show.", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needs an app that handles market: links; with none installed, a toast says so.
            intent.setData(Uri.parse("market://search?q=pub:" + account));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
