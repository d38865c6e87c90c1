/*
 * Lets the user reach Main_Activity only once storage read and write permission are granted. A tap
 * on the start button shows an interstitial when both are already granted. Otherwise it shows a
 * custom dialog whose button starts the runtime request with code 1. onRequestPermissionsResult
 * opens Main_Activity on a grant. On a denial it shows either a retry dialog or a go-to-settings
 * dialog, picked by the rationale flags. onActivityResult rechecks permissions when activities
 * started with request codes 101 and 102 return. Back presses pass through the back-press ad
 * first.
 */
package com.dalveria.videodownloader.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;

import app.video.downloader.listeners.AllFilesAccessClickListener;
import app.listeners.BaseLocaleActivity;
import app.listeners.StartActivityExitListener;
import app.listeners.FinishActivityClickListener;
import app.video.downloader.listeners.OpenSettingsClickListener;
import app.listeners.StartActivityAdListener;
import app.listeners.StartDialogListener;
import app.listeners.StartMenuAdCloseListener;
import app.listeners.StartToMainAdListener;

import java.util.Arrays;

public class StartActivity extends BaseLocaleActivity {
    public ImageView startButton;

    /**
     * True only when both permissions are granted; if either is denied the result is false.
     */
    public final boolean isStoragePermissionGranted() {
        Log.e("zzzzzzzzzzzzzz", "permissionAlreadyGranted ::   ");
        int readPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both permissions go in one request with code 1, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public final void requestStoragePermission() {
        Log.e("zzzzzzzzzzzzzz", "requestPermission ::   ");
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 101: if both permissions now hold, open Main_Activity and finish; otherwise ask
        // again.
        if (requestCode == 101) {
            if (isStoragePermissionGranted()) {
                startActivity(new Intent(this, Main_Activity.class));
                finish();
                return;
            }
            requestStoragePermission();
        } else if (requestCode == 102) {
            // Code 102: on API 30 and up without all-files access, a non-cancellable dialog offers
            // to retry or to finish. Below API 30, or once access is granted, an interstitial runs
            // first and StartToMainAdListener moves on.
            if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Tip");
                builder.setMessage("We need permission to access all files on external storage");
                builder.setPositiveButton("OK", new AllFilesAccessClickListener(this));
                builder.setNegativeButton("Cancle", new FinishActivityClickListener(this));
                builder.show();
            } else {
                AdsManager.showInterstitial(this, new StartToMainAdListener(this));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // StartActivityAdListener decides what happens after the back-press ad.
        AdsManager.showBackPressAd(this, new StartActivityAdListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.start_activity);
        this.startButton = findViewById(R.id.startApp);
        // Screen ads start loading as the screen opens, before any click can ask for the
        // interstitial.
        AdsManager.loadScreenAds(this);
        // StartMenuListener is used instead of a plain View.OnClickListener. Passing this to
        // StartMenuAdCloseListener therefore hands over the listener, whose activity field leads
        // back here.
        this.startButton.setOnClickListener(new StartMenuListener() {
            @Override
            public void onClick(View view) {
                StartActivity activity = StartActivity.this;
                if (activity.isStoragePermissionGranted()) {
                    AdsManager.showInterstitial(StartActivity.this, new StartMenuAdCloseListener(this));
                    return;
                }
                final Dialog dialog = new Dialog(StartActivity.this);
                // With no title and a transparent background only the dialog
                // layout shows.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Cancellable, so dismissing it without tapping the button leaves the user here
                // and makes no request.
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog);
                ((LinearLayout) dialog.findViewById(R.id.btn_permission)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        // The request starts before the dialog is dismissed, and the system prompt
                        // then shows over this activity.
                        requestStoragePermission();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * The start button's click listener; StartMenuAdCloseListener reaches the activity through it.
     */
    public abstract class StartMenuListener implements View.OnClickListener {
        /**
         * Holds the enclosing activity for code that only receives the listener.
         */
        public final StartActivity activity = StartActivity.this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("zzzzzzzzzzzzzz", "requestCode ::   " + requestCode);
        Log.e("zzzzzzzzzzzzzz", "grantResults ::   " + Arrays.toString(grantResults));
        // Only the code-1 request from requestStoragePermission is handled; other codes stop after
        // the super call.
        if (requestCode != 1) {
            return;
        }
        // grantResults follows the order of the requested permissions, so index 0 is
        // WRITE_EXTERNAL_STORAGE. An empty array, as when the request is interrupted, falls
        // through to the denial handling.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, Main_Activity.class));
            finish();
            return;
        }
        // After a denial, false for both flags means the system will no longer prompt, so the user
        // is sent to app settings. If either flag is true, the retry dialog below is shown
        // instead.
        boolean writeRationale = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean readRationale = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
        Log.e("zzzzzzzzzzzzzz", "bool ::   " + writeRationale);
        if (!writeRationale && !readRationale) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("Required Permissions");
            builder.setCancelable(false);
            builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
            builder.setPositiveButton("Take Me To SETTINGS", new OpenSettingsClickListener(this));
            builder.setNegativeButton("Cancle", new StartActivityExitListener(this));
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();
            // The buttons exist only after show(), so the colour is set afterwards.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            return;
        }
        // Retry path: a single OK button handled by StartDialogListener. The dialog cannot be
        // cancelled, so pressing OK is the only way out.
        androidx.appcompat.app.AlertDialog.Builder retryBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        retryBuilder.setTitle("Required Permission");
        retryBuilder.setCancelable(false);
        retryBuilder.setMessage("Give permission to access storage audio file");
        retryBuilder.setCancelable(false);
        retryBuilder.setPositiveButton("OK", new StartDialogListener(this));
        androidx.appcompat.app.AlertDialog retryDialog = retryBuilder.create();
        retryDialog.setTitle("Required Permission");
        retryDialog.show();
        // This dialog has no negative button, so getButton returns a hidden button for it.
        retryDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorAccent));
        retryDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
    }
}
