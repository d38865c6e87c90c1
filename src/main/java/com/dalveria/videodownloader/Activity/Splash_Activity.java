/*
 * Boots the app's ads and analytics and decides how the splash ends. onCreate resets the shared
 * AdsManager fields, registers a SplashAdListener as the splash listener, builds the ad settings
 * only if none exist yet, and initializes Firebase and Mobile Ads. It then checks the network.
 * When connected, it sends an asynchronous IP info request whose answer goes to LocationCallback;
 * offline, it tells the splash listener to finish in "NORMAL" mode at once. Back presses are
 * ignored while the splash shows.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.LocationCallback;
import app.ads.NoOpInitListener;
import app.listeners.SplashAdListener;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Splash_Activity extends AppCompatActivity {
    /**
     * Left empty, so back does nothing and the splash cannot be left before its flow ends.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Clear the translucent status flag and draw the status bar background ourselves
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        setContentView(R.layout.activity_splash);
        ImageView logoImage = findViewById(R.id.logo);
        ImageView textImage = findViewById(R.id.text);
        SplashAdListener splashAdListener = new SplashAdListener(this);
        // The shared counters are reset before the listener is registered and before the ad flow
        // below can start.
        AdsManager.adState = -1;
        AdsManager.adCount = 0;
        AdsManager.splashListener = splashAdListener;
        // Built once per process; a later splash run reuses the existing settings object.
        if (AdsManager.adSettings == null) {
            AdsManager.adSettings = new AdsManager.AdSettings(getApplicationContext());
        }
        FirebaseAnalytics.getInstance(getApplicationContext());
        FirebaseApp.initializeApp(getApplicationContext());
        MobileAds.initialize(getApplicationContext(), NoOpInitListener.INSTANCE);
        // getActiveNetworkInfo returns null when no network is active, and the check below counts
        // that as offline.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = false;
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
            connected = true;
        }
        // Online, enqueue runs the request off the main thread and LocationCallback takes over
        // later. Offline, the same listener registered above ends the splash straight away.
        if (connected) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl("http://ip-api.com/");
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.build().create(AdsManager.AdsClient.class).getIpInfo().enqueue(new LocationCallback(this));
        } else {
            AdsManager.splashListener.onAdFinished("NORMAL");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("llll.......", "onPause:.........pau_res :::  false");
    }

    @Override
    public void onResume() {
        Log.e("llll.......", "onResume:............ pau_res false");
        super.onResume();
    }
}
