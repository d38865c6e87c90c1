/*
 * Dialog button handler that cancels the dialog and then opens the system screen where the user
 * can let this app draw over other apps.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;

public class OverlayPermissionClickListener implements DialogInterface.OnClickListener {

    public final ExoPlayerActivity activity;

    public OverlayPermissionClickListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        // The intent targets this app through a "package:" URI. On Android M and later, the result
        // comes back to the activity under request code 2084.
        activity.startActivityForResult(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())) : null, 2084);
    }
}
