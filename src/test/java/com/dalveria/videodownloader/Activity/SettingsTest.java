/*
 * Drives the settings screen and the home screen's settings tab under Robolectric. It checks that
 * switches persist through SettingsStore, that clearing cache or history waits behind an
 * AlertDialog, and that the rate, share, privacy and feedback rows start the expected intents.
 * Each test builds a fresh activity, acts on views by id, then calls settle() so main-looper work
 * posted by the click runs before any assert. Saved values are read back through a new
 * SettingsStore or a second activity, so a pass means the value reached storage and not only the
 * view. The static resets in setUp must run first, because statics outlive a single test in the
 * same JVM.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.settle;
import static com.dalveria.videodownloader.AppHost.startHomeSettled;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.AppHost;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import app.db.DownloadDatabase;
import app.history.HistoryDatabase;
import app.talvatro.BrowserFragment;
import app.videodownloader.util.SettingsStore;

/** The settings screen (Setting_Activity + SettingsFragment) and the home screen's settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application of the current test; SettingsStore, the databases and the cache
     * folder are all reached through it.
     */
    private Application app;

    /**
     * Statics survive between tests in one JVM, so the ad settings and the download database
     * singleton are cleared here; otherwise a later test would reuse objects built on an earlier
     * test's application.
     */
    @Before
    public void setUp() {
        AdsManager.adSettings = null;
        DownloadDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
        // Storage permission is granted and the active network set to none; the mobile-data test
        // later installs its own network over this.
        AppHost.grantStorage();
        AppHost.offline();
    }

    /**
     * setup() takes the activity through create, start, resume and visible; settle() then runs 10
     * s of main-looper time so work the screen posts on start is done before the test reads its
     * views.
     */
    Setting_Activity startSettings() {
        Setting_Activity activity = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * performClick alone only queues what the click posts; the settle() afterwards lets posted and
     * delayed steps run out before the caller checks anything.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * The most recent dialog Robolectric recorded, cast to the appcompat AlertDialog; right after
     * a click this is the dialog that click opened, and any other dialog type would throw
     * ClassCastException.
     */
    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void homePopupAndBrowserMenuOpenSettingsAfterTheAd() {
        Main_Activity home = startHomeSettled();
        click(home, R.id.imgHomeMenu);
        home.homePopupView.findViewById(R.id.relSetting).performClick();
        settle();
        // getNextStartedActivity removes the intent it returns, so the later call in the browser
        // half sees only the intent started from the browser's menu, not this one again.
        Intent fromPopup = shadowOf(home).getNextStartedActivity();
        assertEquals(Setting_Activity.class.getName(), fromPopup.getComponent().getClassName());

        Main_Activity.openUrlInBrowser("https://example.com/");
        settle();
        // The browser page is looked up by its fragment tag; moreMenuDialog is then read straight
        // from the fragment once openUrlInBrowser and settle() have run.
        BrowserFragment browser = (BrowserFragment) home.getSupportFragmentManager().findFragmentByTag("Browser");
        browser.moreMenuDialog.findViewById(R.id.relSetting).performClick();
        settle();
        Intent fromMenu = shadowOf(home).getNextStartedActivity();
        assertEquals(Setting_Activity.class.getName(), fromMenu.getComponent().getClassName());
    }

    @Test
    public void switchesAreSavedAndShownAgain() {
        Setting_Activity activity = startSettings();
        ((SwitchCompat) activity.findViewById(R.id.incognito_Mode_switch)).setChecked(true);
        // No active downloads: turning mobile data off is saved straight away.
        ((SwitchCompat) activity.findViewById(R.id.switch_mobile)).setChecked(false);
        // A new SettingsStore reads from storage, so these asserts prove the switch listeners
        // saved at once, with no save step.
        assertTrue(new SettingsStore(app).loadSettings().getIncognitoOn());
        assertFalse(new SettingsStore(app).loadSettings().isMobile());

        // A second activity instance starts from stored values only, so this checks that the
        // screen loads saved settings into its switches.
        Setting_Activity again = startSettings();
        assertTrue(((SwitchCompat) again.findViewById(R.id.incognito_Mode_switch)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_mobile)).isChecked());
    }

    @Test
    public void mobileDataOffWithDownloadsRunningOnMobileAsksFirst() {
        // A download stored in the database before the screen starts; the screen must treat it as
        // a download in progress.
        Download_Modal running = new Download_Modal(0, "clip.mp4", "", "http://127.0.0.1/clip.mp4", 7, 100, 10, 10, 10, 0, 0, "", "");
        DownloadDatabase.getInstance(app).saveDownload(0, running, false);
        // The active network is now a connected mobile network, the one case where turning mobile
        // data off would touch running downloads.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Setting_Activity activity = startSettings();
        SwitchCompat mobile = activity.findViewById(R.id.switch_mobile);

        mobile.setChecked(false);
        settle();
        // Unchecking with downloads on mobile opens a dialog instead of saving; the negative
        // button must put the switch back on and leave isMobile true in storage.
        AlertDialog ask = latestAlert();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(mobile.isChecked());
        assertTrue(new SettingsStore(app).loadSettings().isMobile());

        // On Wi-Fi the same downloads do not hold the switch back.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The same stored download on Wi-Fi: unchecking now saves false, so the dialog depends on
        // the network type and not only on downloads existing.
        mobile.setChecked(false);
        settle();
        assertFalse(new SettingsStore(app).loadSettings().isMobile());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // An empty file is enough. The test checks that the file is gone after the positive button
        // and that the confirm dialog has closed.
        File cached = new File(app.getCacheDir(), "page.tmp");
        new FileOutputStream(cached).close();
        Setting_Activity activity = startSettings();
        click(activity, R.id.clr_cache);
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(cached.exists());
        assertFalse(latestAlert().isShowing());
    }

    @Test
    public void clearHistoryAsksFirstAndCancelKeepsIt() {
        HistoryDatabase history = new HistoryDatabase(app);
        history.addHistory("Example", "https://example.com/");
        Setting_Activity activity = startSettings();
        View clear = activity.findViewById(R.id.history_clear);

        // While the confirm dialog is up the row is not clickable, so a second tap does nothing;
        // both cancel and confirm must make it clickable again.
        clear.performClick();
        settle();
        assertFalse(clear.isClickable());
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(clear.isClickable());
        // Cancel leaves the one entry added above.
        assertEquals(1, history.getAllHistory().size());

        clear.performClick();
        settle();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(clear.isClickable());
        assertEquals(0, history.getAllHistory().size());
    }

    @Test
    public void rateSharePrivacyAndFeedbackStartTheirIntents() {
        Setting_Activity activity = startSettings();
        click(activity, R.id.settings_rateus);
        // Each click starts one intent and each getNextStartedActivity takes the oldest unread
        // one, so the four checks must stay in click order.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        click(activity, R.id.settings_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; its text must end
        // with ?id= followed by this package's name.
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + app.getPackageName()));

        click(activity, R.id.lbl_privacy_policy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(app.getString(R.string.privacy_policy_url), privacy.getDataString());

        click(activity, R.id.lbl_feedback);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto:" + app.getString(R.string.feedback_email), feedback.getDataString());
    }

    @Test
    public void versionAndDownloadFolderLabels() {
        Setting_Activity activity = startSettings();
        // The expected strings are the test build's version name and the public Downloads folder
        // plus Video Downloader; that folder must also exist once the screen has started.
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.lbl_version)).getText().toString());
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Downloader";
        assertEquals(folder, ((TextView) activity.findViewById(R.id.down_desc)).getText().toString());
        assertTrue(new File(folder).isDirectory());
    }

    @Test
    public void backLeavesSettingsAfterTheAd() {
        Setting_Activity activity = startSettings();
        // The back row ends the screen; click() settles first, so any delayed step before finish()
        // has already run.
        click(activity, R.id.back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeSettingsTabShowsAndSavesTheSameSettings() {
        // Incognito is saved as on before the home screen starts, so the tab's switch being
        // checked proves the tab reads from SettingsStore.
        SettingsStore store = new SettingsStore(app);
        Setting_Modal saved = store.loadSettings();
        saved.setIncognitoOn(true);
        store.saveSettings(saved);
        Main_Activity home = startHomeSettled();
        click(home, R.id.navigation_settings);
        // The settings tab shows in the fragments container; its incognito switch is a static of
        // MainSetting_Fragment, read here without a view lookup.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fragments).getVisibility());
        assertTrue(MainSetting_Fragment.incognitoSwitch.isChecked());

        MainSetting_Fragment.incognitoSwitch.setChecked(false);
        ((SwitchCompat) home.findViewById(R.id.switch_mobile)).setChecked(false);
        assertFalse(store.loadSettings().getIncognitoOn());
        assertFalse(store.loadSettings().isMobile());
        // With no saved choice, the labels show the defaults Google and English.
        assertEquals("Google", ((TextView) home.findViewById(R.id.lbl_search_engine)).getText().toString());
        assertEquals("English", ((TextView) home.findViewById(R.id.lbl_language)).getText().toString());

        // Clearing history from the tab goes through the same confirm dialog as on the settings
        // screen.
        HistoryDatabase history = new HistoryDatabase(app);
        history.addHistory("Example", "https://example.com/");
        View clear = home.findViewById(R.id.history_clear);
        clear.performClick();
        settle();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(clear.isClickable());
        assertEquals(0, history.getAllHistory().size());
    }
}
