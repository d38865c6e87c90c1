package app.video.downloader.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog button that opens this app's all-files-access settings (API 30+). The activity's
 * onActivityResult(102) checks the permission again on return.
 */
public class AllFilesAccessClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public AllFilesAccessClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        // The package uri opens this app's own entry rather than the list of all apps.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // 102 has to match the request code the activity's onActivityResult handles.
        activity.startActivityForResult(intent, 102);
    }
}
