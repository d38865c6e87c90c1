/*
 * Exercises the home screen's overflow popup, its two switches, the downloads badge and a
 * voice-search result that arrives late. Much of the checked state lives in static fields of
 * Main_Activity: the search box, tab list, fragment manager and download database. That is why
 * AppHost.resetHome runs before every test. Popup taps go through tapMenu, which also checks that
 * the popup opened and that the tap closed it.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.drain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AppHost;
import com.dalveria.videodownloader.Modals.Download_Modal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.history.HistoryFragment;
import app.talvatro.BrowserFragment;
import app.videodownloader.util.SettingsStore;

/**
 * The home screen's overflow popup, item by item, and the downloads badge. The app's AsyncTasks
 * run on one background thread; drain() waits for it and the main looper in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private Main_Activity activity;

    @Before
    public void setUp() {
        AppHost.resetHome();
    }

    /** Starts the home screen; name is the intent extra (1, the default, hides history). */
    private void start(int name) throws Exception {
        activity = AppHost.startHome(name);
    }

    /** Opens the overflow popup and taps one of its items. */
    private void tapMenu(int id) throws Exception {
        activity.findViewById(R.id.imgHomeMenu).performClick();
        // Idling lets the click's posted work run, so the popup can be asserted as showing before
        // its item is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.homePopup.isShowing());
        activity.homePopupView.findViewById(id).performClick();
        drain();
        assertFalse(activity.homePopup.isShowing());
    }

    private String clipboard() {
        // Reads the first item of the primary clip; if nothing was ever copied this throws, which
        // fails the test rather than passing on an old value.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void popupItemsDoWhatTheySay() throws Exception {
        start(0);

        tapMenu(R.id.relSetting);
        assertEquals(Setting_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Copy and share both build a search-query URL from the box text, here with cats as the q
        // parameter.
        Main_Activity.searchEditText.setText("cats");
        tapMenu(R.id.relCopyLink);
        assertEquals("https://www.google.com/search?q=cats", clipboard());

        tapMenu(R.id.relShare);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Share opens the URL with ACTION_VIEW rather than a send intent.
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals("https://www.google.com/search?q=cats", share.getDataString());

        int tabs = Main_Activity.tabList.size();
        tapMenu(R.id.reladdbookmark);
        assertEquals(tabs + 1, Main_Activity.tabList.size());
        assertEquals("", Main_Activity.tabList.get(0).url);

        tapMenu(R.id.relHistory);
        Fragment history = Main_Activity.fragmentManager.findFragmentByTag("History");
        assertTrue(history instanceof HistoryFragment && history.isVisible());
    }

    @Test
    public void switchesAreSavedToSettings() throws Exception {
        start(0);
        // loadSettings is called again after each change, so every check sees what was persisted,
        // not an object held in memory.
        SettingsStore store = new SettingsStore(activity);
        assertFalse(store.loadSettings().getIncognitoOn());
        assertFalse(store.loadSettings().getDesktopModeOn());

        activity.findViewById(R.id.imgHomeMenu).performClick();
        ((Switch) activity.homePopupView.findViewById(R.id.switchIncognitoMode)).setChecked(true);
        assertTrue(store.loadSettings().getIncognitoOn());
        // Flipping a switch also closes the popup, so the menu button is pressed again before the
        // second switch.
        assertFalse(activity.homePopup.isShowing());

        activity.findViewById(R.id.imgHomeMenu).performClick();
        // The popup shows the saved state; turning desktop mode on keeps incognito.
        assertTrue(((Switch) activity.homePopupView.findViewById(R.id.switchIncognitoMode)).isChecked());
        ((Switch) activity.homePopupView.findViewById(R.id.switchDesktopMode)).setChecked(true);
        assertTrue(store.loadSettings().getDesktopModeOn());
        assertTrue(store.loadSettings().getIncognitoOn());
    }

    @Test
    public void emptySearchBoxCopiesMusicSearchAndSafeModeKeepsHistoryClosed() throws Exception {
        start(1);
        // An empty box makes the copy fall back to a query for music instead of an empty search.
        Main_Activity.searchEditText.setText("");
        tapMenu(R.id.relCopyLink);
        assertEquals("https://www.google.com/search?q=music", clipboard());

        // With the default start position the history item hides itself and opens nothing.
        tapMenu(R.id.relHistory);
        assertNull(Main_Activity.fragmentManager.findFragmentByTag("History"));
        assertEquals(View.GONE, activity.homePopupView.findViewById(R.id.relHistory).getVisibility());
    }

    @Test
    public void downloadBadgeCountsSavedDownloads() throws Exception {
        start(1);
        View badge = activity.findViewById(R.id.lblDownloadingTask);
        assertEquals(View.GONE, badge.getVisibility());

        Main_Activity.downloadDatabase.saveDownload(0, download("a.mp4", 11), false);
        Main_Activity.downloadDatabase.saveDownload(0, download("b.mp4", 12), false);
        // A row without a download id is not a download and is not counted.
        Main_Activity.downloadDatabase.saveDownload(0, download("none.mp4", 0), false);
        // The count is checked after tapping the home navigation item. Of the 3 rows saved, only
        // the 2 with a nonzero download id are counted.
        activity.findViewById(R.id.navigation_home).performClick();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", Main_Activity.downloadingCountText.getText().toString());
    }

    /**
     * Builds a finished-looking Download_Modal in which only the file name and download id vary.
     * That is all the badge count depends on here.
     */
    private static Download_Modal download(String name, int downloadId) {
        return new Download_Modal(0, name, "", "http://127.0.0.1/" + name, downloadId, 100, 0, 0, 0, 0, 1,
                "/sdcard/" + name, "");
    }

    @Test
    public void voiceSearchLeftWithinItsDelayOpensNothingAfterwards() throws Exception {
        // Builds its own activity rather than using start(), so it controls the lifecycle. Request
        // 1111's result arrives, the activity is destroyed, then two seconds of main-looper time
        // pass.
        ActivityController<Main_Activity> home = Robolectric.buildActivity(Main_Activity.class).setup();
        drain();
        // pendingUrl is static, so it is cleared first; a value left by an earlier test could
        // otherwise decide this one.
        BrowserFragment.pendingUrl = null;
        home.get().onActivityResult(1111, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("cats"))));
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // idleFor moves the clock two seconds past the destroy, so any delayed step from the voice
        // result has had its chance to run. It must not leave a URL pending for the browser.
        assertNull(BrowserFragment.pendingUrl);
    }
}
