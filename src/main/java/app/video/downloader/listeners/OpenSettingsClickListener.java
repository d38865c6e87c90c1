package app.video.downloader.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog button that opens this app's details page in the system settings, where storage can be
 * granted after "don't ask again". The activity's onActivityResult(101) checks the permission
 * again on return.
 */
public class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public OpenSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package uri tells the settings screen which app's details page to open.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // 101 has to match the request code the activity's onActivityResult handles.
        activity.startActivityForResult(intent, 101);
    }
}
