package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;

import app.listeners.StartScreenSkipListener;

/**
 * Second onboarding screen; its only action is the skip listener on R.id.safe_browser.
 */
public class StartScreen_Two extends AppCompatActivity {
    public RelativeLayout safeBrowserLayout;
    public Window window;

    @Override
    public void onBackPressed() {
        // The screen's own back: returns to StartScreen_One, which stays on the back stack.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.safe_browser);
        this.window = getWindow();
        // When disallowed, only the ads are skipped; the click handler below is always set, so
        // the screen always has a way on.
        if (AdsManager.AdPresenter.isAllowed(this)) {
            AdsManager.loadScreenAds(this);
        }
        // Clear the translucent status flag and draw the status bar background ourselves
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Needed for setStatusBarColor to take effect.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        this.safeBrowserLayout = findViewById(R.id.safe_browser);
        this.safeBrowserLayout.setOnClickListener(new StartScreenSkipListener(this));
    }
}
