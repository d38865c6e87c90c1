/*
 * Drives the start screens through the storage-permission paths that do not end in a plain granted
 * launch. A shared helper taps Start without storage and presses the permission dialog's button.
 * Each test then calls onRequestPermissionsResult or onActivityResult by hand to reach one of four
 * outcomes: a grant, a rationale dialog, the app settings page or the all-files access page. The
 * tests find out where control ended by draining the main looper with idle and reading the next
 * started screen through nextScreen. The last two tests cover the first screen's link and continue
 * buttons and the second screen's continue button.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start screens' storage-permission gate and buttons. StartAppTest already walks the plain
 * launch with storage granted; these are the other ways through.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Both storage permissions, in the order the start screens request them. askFromStart compares
     * the requested array to this with assertArrayEquals, so the order matters as well as the
     * contents.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        // The field is static and shared by every test in the process. Clearing it means a screen
        // set up here builds its own settings and never sees values stored by an earlier test.
        // firstScreenButtons relies on it being non-null again once its screen is set up.
        AdsManager.adSettings = null;
        app = RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Advances the main looper's clock by ten seconds and runs whatever falls due. Work posted
        // with a delay, such as dialogs or the move to the next screen, has then happened before
        // the assertions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** The next screen started, passing over the system's permission prompts. */
    static String nextScreen(Activity activity) {
        // Each call removes the oldest recorded start. The loop drops intents with no component
        // and returns null once the queue is empty, so a null result means no named screen was
        // opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Start tapped without storage: the permission dialog's button asks for both permissions. */
    StartActivity askFromStart() {
        // setup() takes the activity through create, start, resume and visible, so the start
        // button is attached and clickable.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.startButton.performClick();
        idle();
        // The permission dialog is found as the most recently shown dialog after the Start click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_permission).performClick();
        idle();
        // The dialog closes on its button. The request that follows carries code 1, and every
        // onRequestPermissionsResult call in these tests repeats that code.
        assertFalse(dialog.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        return activity;
    }

    @Test
    public void startWithoutStorageAsksThenGoesHomeWhenGranted() {
        StartActivity activity = askFromStart();
        // The permissions are granted in the shadow application as well as in the result array. A
        // check of the real permission state then agrees with the 0 results that follow.
        shadowOf(app).grantPermissions(STORAGE);
        // Each 0 is PackageManager.PERMISSION_GRANTED, one for each of the two requested
        // permissions.
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {0, 0});
        assertEquals("Permission granted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Main_Activity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedForGoodOffersAppSettingsAndGoesHomeOnReturnGranted() {
        StartActivity activity = askFromStart();
        // Each -1 is PERMISSION_DENIED. With no rationale flag set, the denial is treated as
        // final, and the dialog shown offers app settings on its positive button.
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The app details page is started for result with code 101. Its package: data URI names
        // this app, so the page opened is this app's own.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());

        // Back from app settings still denied: asked again in-app.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(nextScreen(activity));
        // Back from app settings with storage granted: home.
        shadowOf(app).grantPermissions(STORAGE);
        // The result code is RESULT_CANCELED on both returns. The only difference between them is
        // the permission state at return, and that alone decides between asking again and going
        // home.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Main_Activity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedOnceExplainsAndAsksAgainAndSettingsCancelCloses() {
        StartActivity activity = askFromStart();
        // Only WRITE_EXTERNAL_STORAGE gets the rationale flag. That is enough for the denial to
        // bring up the explaining dialog instead of the settings one.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {-1, -1});
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.isFinishing());

        // Turning the flag off makes the next denial look final, so the settings dialog appears.
        // Its negative button closes the start screen instead of opening settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        activity.onRequestPermissionsResult(1, STORAGE, new int[] {-1, -1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allFilesAccessIsAskedForUntilGrantedThenHomeAfterTheAd() {
        // Storage is never granted in this test. It begins directly at the return from the
        // all-files access page, which uses request code 102.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowEnvironment.addExternalDir("external");
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED on the manage-external-storage app op means all-files access is not held.
        // The activity reads this mode when a result with code 102 arrives.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Back from the all-files access page without it.
        activity.onActivityResult(102, Activity.RESULT_CANCELED, null);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog here is the platform AlertDialog, not the androidx one cast in the other
        // tests. Its positive button starts the all-files access page again, for result and with
        // the same code 102.
        ShadowActivity.IntentForResult allFiles = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, allFiles.requestCode);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, allFiles.intent.getAction());

        // Switching the mode to MODE_ALLOWED before the second return makes that return count as
        // granted. idle then runs the posted steps between the return and the start of
        // Main_Activity.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(allFiles.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(Main_Activity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstScreenButtons() {
        // Each link button starts an implicit intent. getNextStartedActivity pops these intents in
        // start order, so each click has to be followed by its own check before the next click.
        StartScreen_One screen = Robolectric.buildActivity(StartScreen_One.class).setup().get();
        screen.findViewById(R.id.img_policy).performClick();
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.img_rate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.img_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());

        // With no developer name stored, the more-apps button shows a toast and starts nothing.
        screen.findViewById(R.id.img_more).performClick();
        assertEquals("No more apps to show.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The screen has created AdsManager.adSettings by this point. Storing key_dev_name makes
        // the button build a store search URL of the form pub: followed by that name.
        AdsManager.adSettings.prefs.edit().putString("key_dev_name", "Dalveria").commit();
        screen.findViewById(R.id.img_more).performClick();
        assertEquals("market://search?q=pub:Dalveria", shadowOf(screen).getNextStartedActivity().getDataString());
        // With no app for store links the screen stays and says so.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.img_more).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        // Without storage the continue button asks for it first.
        screen.findViewById(R.id.safe_browser).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission).performClick();
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Only the permission request has happened so far. The store intents from earlier were
        // already popped, so no screen start is left in the queue.
        assertNull(nextScreen(screen));
        // Here a granted result array is enough, without granting in the shadow. The first screen
        // opens StartScreen_Two and stays open beneath it.
        screen.onRequestPermissionsResult(1, STORAGE, new int[] {0, 0});
        assertEquals(StartScreen_Two.class.getName(), nextScreen(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void secondScreenContinuesHomeWhenTheStartScreenIsOff() {
        // Settings are created and key_show_start is stored before the screen is built, so the
        // screen reads false for it from the start.
        AdsManager.adSettings = new AdsManager.AdSettings(app);
        AdsManager.adSettings.prefs.edit().putBoolean("key_show_start", false).commit();
        StartScreen_Two screen = Robolectric.buildActivity(StartScreen_Two.class).setup().get();
        screen.findViewById(R.id.safe_browser).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Main_Activity.class.getName(), next.getComponent().getClassName());
        // The flags are checked with a bitwise AND because other flags may be set on the same
        // intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
        assertTrue(screen.isFinishing());
    }
}
