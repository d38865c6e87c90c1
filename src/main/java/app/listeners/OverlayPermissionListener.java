/*
 * Starts the popup player, first sending the user to the system overlay permission screen on API
 * 23 or later when that permission is missing.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;

public class OverlayPermissionListener implements View.OnClickListener {
    public final ExoPlayerActivity activity;

    public OverlayPermissionListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !Settings.canDrawOverlays(activity.getApplicationContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            // Request code 2084 identifies this request when the result comes back to the
            // activity's onActivityResult.
            activity.startActivityForResult(intent, 2084);
        } else {
            activity.startPopupPlayer();
        }
    }
}
