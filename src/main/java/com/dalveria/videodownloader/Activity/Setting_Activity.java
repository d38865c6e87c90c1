package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listeners.BaseLocaleActivity;
import app.talvatro.SettingsFragment;

/**
 * Settings screen; hosts SettingsFragment in the R.id.setting container and routes every back
 * action through the back-press ad.
 */
public class Setting_Activity extends BaseLocaleActivity {
    public ImageView backButton;
    /**
     * This instance's fragment manager.
     */
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = getWindow();
        // Clear the translucent status flag and draw the status bar background ourselves
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor has no effect without it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.activity_setting);
        fragmentManager = getSupportFragmentManager();
        SettingsFragment settingsFragment = new SettingsFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The "setting" tag is the lookup key for this fragment; recreating the activity replaces it
        // with a fresh one.
        transaction.replace(R.id.setting, settingsFragment, "setting");
        transaction.commit();
        (backButton = findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the header button and the system back key share
                // the same ad-then-finish path.
                Setting_Activity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish runs only from the ad callback, so leaving depends on AdsManager invoking it.
        AdsManager.showBackPressAd(this, this::finish);
    }
}
