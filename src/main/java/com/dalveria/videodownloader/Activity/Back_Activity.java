/*
 * Asks the user whether to leave the app. Yes ends every activity of the app's task with this one;
 * no, like the system back, closes only this screen and returns to the one below. The status bar
 * is tinted to the background color before the layout is set and ads are shown.
 */
package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;

public class Back_Activity extends AppCompatActivity {
    public TextView noButton, yesButton;

    @Override
    public void onBackPressed() {
        // The screen's own back: closes this screen and returns to the one below; the no button
        // follows the same path.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Translucent status must be cleared and system-bar background drawing enabled, or
        // setStatusBarColor has no visible effect.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.activity_back);
        AdsManager.showAds(this);
        noButton = findViewById(R.id.img_no);
        yesButton = findViewById(R.id.img_yes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and all activities below it in the task
                // sharing its affinity, so the app leaves the screen instead of going back one
                // step.
                finishAffinity();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
