/*
 * First onboarding screen. It loads first-screen ads when the ad presenter allows, colours the
 * status bar, and wires the safe-browser panel and four icons (policy, rate, share, more) to their
 * listeners. Once storage read and write permission is granted, it opens StartScreen_Two. That
 * happens through the runtime request with code 1 or when activities started with codes 101 and
 * 102 return. It does not finish, so this screen stays behind the next one. Denials get a retry or
 * go-to-settings dialog, chosen as in StartActivity, but the flow leads to StartScreen_Two and
 * shows no interstitial.
 */
package com.dalveria.videodownloader.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;

import app.listeners.ExitConfirmListener;
import app.listeners.ExitDialogListener;
import app.listeners.StartScreenShareListener;
import app.listeners.StartScreenPolicyListener;
import app.video.downloader.listeners.StartScreenAllFilesClickListener;
import app.listeners.StartScreenPermissionRetryListener;
import app.listeners.StartScreenMarketListener;
import app.listeners.StartScreenRateListener;
import app.listeners.StartScreenPermissionClickListener;
import app.video.downloader.listeners.StartScreenSettingsListener;

public class StartScreen_One extends AppCompatActivity {
    public RelativeLayout safeBrowserLayout;
    public Window window;

    /**
     * finish() is not called, so this activity stays on the back stack under StartScreen_Two.
     */
    public final void openNextScreen() {
        startActivity(new Intent(this, StartScreen_Two.class));
    }

    /**
     * True only when both read and write are granted.
     */
    public final boolean isStoragePermissionGranted() {
        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both permissions go in one request with code 1; the result is handled in
     * onRequestPermissionsResult.
     */
    public final void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 101: move on if both permissions now hold, otherwise ask again.
        if (requestCode == 101) {
            if (isStoragePermissionGranted()) {
                openNextScreen();
                return;
            }
            requestStoragePermission();
        } else if (requestCode == 102) {
            // Code 102: on API 30 and up without all-files access, a non-cancellable dialog offers
            // to retry or exit through ExitConfirmListener. Otherwise the next screen opens
            // directly, with no ad in between.
            if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Tip");
                builder.setMessage("We need permission to access all files on external storage");
                builder.setPositiveButton("OK", new StartScreenAllFilesClickListener(this));
                builder.setNegativeButton("Cancle", new ExitConfirmListener(this));
                builder.show();
                return;
            }
            openNextScreen();
        }
    }

    @Override
    public void onBackPressed() {
        // The screen's own back: finishes it, and the app with it (the splash is already gone).
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.start_activity_two);
        this.window = getWindow();
        // When the ad presenter disallows, only the ads are skipped: the screen still gets its
        // listeners, so it is never left with no way on.
        if (AdsManager.AdPresenter.isAllowed(this)) {
            AdsManager.loadFirstScreenAds(this);
        }
        // Clear the translucent status flag and draw the status bar background ourselves
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Enables drawing of system bar backgrounds so the colour below applies.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        // Kept in a field. A tap on it is handed to StartScreenPermissionClickListener together
        // with this activity.
        this.safeBrowserLayout = findViewById(R.id.safe_browser);
        this.safeBrowserLayout.setOnClickListener(new StartScreenPermissionClickListener(this));
        findViewById(R.id.img_policy).setOnClickListener(new StartScreenPolicyListener(this));
        findViewById(R.id.img_rate).setOnClickListener(new StartScreenRateListener(this));
        findViewById(R.id.img_share).setOnClickListener(new StartScreenShareListener(this));
        findViewById(R.id.img_more).setOnClickListener(new StartScreenMarketListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code-1 request is handled here.
        if (requestCode != 1) {
            return;
        }
        // Index 0 is WRITE_EXTERNAL_STORAGE, following the request order. An empty array falls
        // through to the denial dialogs.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
            openNextScreen();
            return;
        }
        boolean writeRationale = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean readRationale = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
        Log.e("zzzzzzzzzzzzzz", "bool ::   " + writeRationale);
        // The test is the reverse of StartActivity's, with the same outcome. If either rationale
        // flag is true, the retry dialog comes first; if both are false, the settings dialog comes
        // next.
        if (writeRationale || readRationale) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("Required Permission");
            builder.setCancelable(false);
            builder.setMessage("Give permission to access storage audio file");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new StartScreenPermissionRetryListener(this));
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.setTitle("Required Permission");
            dialog.show();
            // Buttons exist only after show().
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            return;
        }
        // Both flags are false, so the system will not prompt again. The user can go to settings
        // or cancel through ExitDialogListener.
        androidx.appcompat.app.AlertDialog.Builder settingsBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        settingsBuilder.setTitle("Required Permissions");
        settingsBuilder.setCancelable(false);
        settingsBuilder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
        settingsBuilder.setPositiveButton("Take Me To SETTINGS", new StartScreenSettingsListener(this));
        settingsBuilder.setNegativeButton("Cancle", new ExitDialogListener(this));
        androidx.appcompat.app.AlertDialog settingsDialog = settingsBuilder.create();
        settingsDialog.show();
        settingsDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        settingsDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
    }
}
