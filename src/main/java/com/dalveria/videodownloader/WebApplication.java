/*
 * Starts the app process. On create it stores a static instance, applies the saved language to the
 * app's resources, and builds the ExoPlayer user agent. It then picks the download root folder,
 * seeds default settings on first run, and configures FileDownloader's connection timeouts. A
 * ServiceConnection keeps the DownloadService reference once a binding to it connects. The
 * activity lifecycle callbacks it registers do nothing.
 */
package com.dalveria.videodownloader;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Service.DownloadService;
import com.google.android.exoplayer2.util.Util;

import app.utils.DownloadUtils;
import app.videodownloader.util.SettingsStore;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public class WebApplication
        extends Application
        implements Application.ActivityLifecycleCallbacks {
    /**
     * Set at the start of onCreate and null before it runs.
     */
    public static WebApplication instance;
    public String userAgent;
    public Intent serviceIntent = null;
    public DownloadService downloadService;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder must be a DownloadService.LocalBinder or this cast throws
            // ClassCastException.
            downloadService = ((DownloadService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The false argument takes the service out of the foreground but leaves its
            // notification showing. downloadService keeps the old reference.
            downloadService.stopForeground(false);
        }
    };

    /**
     * Gives the instance stored by onCreate, or null if called before the application is created.
     */
    public static synchronized WebApplication getInstance() {
        synchronized (WebApplication.class) {
            return instance;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs right after the base context is attached, so classes in secondary dex files can
        // load before any other startup code on devices without native multidex.
        MultiDex.install(this);
    }

    /**
     * All seven lifecycle callbacks are empty; onCreate registers this object only to satisfy the
     * interface.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the settings step below reads the application context through
        // this field.
        instance = this;

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String defaultLang = "en";
        // The language screen stores the code under "DefaultLang"; "en" is the fallback when
        // nothing is saved.
        String savedLang = prefs.getString("DefaultLang","");

        if(savedLang.equals("")){
            savedLang = defaultLang;
        }

        Log.d("Support", savedLang+"");
        // Only a language code is stored, so for example "fr" gives a French locale with no
        // country. Updating the configuration makes later resource lookups on this context use
        // that language's strings.
        Locale locale = new Locale(savedLang);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);

        // Builds the user agent from the given name, the app's version name and the Android
        // release.
        userAgent = Util.getUserAgent(this, "Browser Video Player");
        File folder;
        // With external storage mounted, files go to app-specific external storage, which can be
        // null when unmounted; otherwise internal storage is used.
        if(DownloadUtils.hasExternalStorage()) {
            folder = getExternalFilesDir("saved");
            Objects.requireNonNull(folder);
        } else {
            folder = this.getFilesDir();
        }
        // FileDownloader tasks given no explicit path save under this folder.
        FileDownloadUtils.setDefaultSaveRootPath(folder.getPath());
        Context appContext = instance.getApplicationContext();
        // Defaults are written only when no settings are stored yet, so existing user settings
        // survive restarts.
        if(new SettingsStore(appContext).loadSettings() == null) {
            Context context = instance.getApplicationContext();
            new SettingsStore(context).saveSettings(new Setting_Modal());
        }
        // Holds the application context for the downloader and installs a fresh set of initial
        // parameters, which read this builder when the download manager first needs them.
        DownloadMgrInitialParams.InitCustomMaker builder = FileDownloader.setupOnApplicationOnCreate(this);
        // Connection creator with 15000 ms timeouts.
        FileDownloadUrlConnection.Configuration connectionConfig = new FileDownloadUrlConnection.Configuration();
        connectionConfig.readTimeout(15000);
        connectionConfig.connectTimeout(15000);
        // Set after the setup call; it takes effect because the parameters read the builder lazily.
        builder.connectionCreator(new FileDownloadUrlConnection.Creator(connectionConfig));
        // Registered last; with every callback empty this has no effect on activities.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Only passes the call to the superclass.
     */
    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        super.unregisterComponentCallbacks(callback);
    }
}
