/*
 * Dialog button handler that opens the store page for AdsManager.AdPresenter.packageName with an
 * ACTION_VIEW intent, then closes the app's task.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveria.videodownloader.AdsManager;

public final class OpenPlayStoreListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity activity;

    public OpenPlayStoreListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=" + AdsManager.AdPresenter.packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, storeUri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
        // Runs after either branch, so the task closes whether or not the store opened.
        activity.finishAffinity();
    }
}
