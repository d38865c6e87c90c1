package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.view.Window;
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
        // Back is handed entirely to BackPressHelper.
        BackPressHelper.handleBackPress();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.safe_browser);
        this.window = getWindow();
        // When disallowed, nothing below runs and the screen has no click handler.
        if (!AdsManager.AdPresenter.isAllowed(this)) {
            return;
        }
        AdsManager.loadScreenAds(this);
        // Clear the translucent status flag and draw the status bar background ourselves
        this.window.clearFlags(67108864);
        // Needed for setStatusBarColor to take effect.
        this.window.addFlags(Integer.MIN_VALUE);
        this.window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        this.safeBrowserLayout = (RelativeLayout) findViewById(R.id.safe_browser);
        this.safeBrowserLayout.setOnClickListener(new StartScreenSkipListener(this));
    }
}
