/*
 * Follows a search engine choice from the settings screen through SearchEngineActivity to the home
 * search box. AppHost helpers prepare each test, start Main_Activity and settle pending work.
 * search types into the static Main_Activity.searchEditText and sends Enter, and the tests then
 * read the home activity's searchQuery and the static BrowserFragment.pendingUrl. In the first
 * test the settings, engine and home screens stay open together. Each pick is checked three ways:
 * in the stored settings, in the settings row after a pause and resume, and in the URL built for a
 * query.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.settle;
import static com.dalveria.videodownloader.AppHost.startHomeSettled;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import app.talvatro.BrowserFragment;
import app.videodownloader.util.SettingsStore;

/** The search engine screen: each choice is saved, shown again on it and on the settings screen, and used by the home search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineTest {
    private Application app;

    @Before
    public void setUp() {
        AdsManager.adSettings = null;
        // pendingUrl is static. Nulling it keeps an assertion from passing on a URL left over from
        // an earlier test.
        BrowserFragment.pendingUrl = null;
        app = RuntimeEnvironment.getApplication();
        AppHost.grantStorage();
        AppHost.offline();
    }

    /** Types text into the home search box and presses Enter. */
    static void search(String text) {
        Main_Activity.searchEditText.setText(text);
        // Only an ACTION_UP Enter event is sent, and the box's key handling acts on that single
        // event.
        Main_Activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    @Test
    public void eachEngineIsSavedAndTheHomeSearchBoxUsesIt() {
        // The controller is kept so the settings screen can be paused and resumed later to refresh
        // its row.
        ActivityController<Setting_Activity> settingsRun = Robolectric.buildActivity(Setting_Activity.class).setup();
        Setting_Activity settings = settingsRun.get();
        settle();
        settings.findViewById(R.id.linear_search_engine).performClick();
        settle();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(SearchEngineActivity.class.getName(), open.getComponent().getClassName());
        SearchEngineActivity engines = Robolectric.buildActivity(SearchEngineActivity.class, open).setup().get();
        Main_Activity home = startHomeSettled();

        // rows, names and urls are parallel arrays: index i in each refers to the same engine.
        int[] rows = {R.id.ll_google, R.id.ll_yahoo, R.id.ll_bing, R.id.ll_duck, R.id.ll_yandex, R.id.ll_naver, R.id.ll_aol, R.id.ll_baidu};
        int[] names = {R.string.google, R.string.yahoo, R.string.bing, R.string.duck_duck_go, R.string.yandex, R.string.naver, R.string.aol, R.string.baidu};
        String[] urls = {"https://www.google.com/search?q=", "https://search.yahoo.com/search?p=",
                "https://www.bing.com/search?q=", "https://duckduckgo.com/?q=", "https://yandex.com/search/?text=",
                "https://search.naver.com/search.naver?query=", "https://search.aol.com/aol/search?q=",
                "https://www.baidu.com/s?wd="};
        // Tapped in reverse so the first pick differs from the stored default (Google).
        for (int i = rows.length - 1; i >= 0; i--) {
            engines.findViewById(rows[i]).performClick();
            // A fresh SettingsStore reads the saved engine right after the tap, so the choice is
            // stored immediately, not when the screen is left.
            assertEquals(app.getString(names[i]), new SettingsStore(app).loadSettings().getSearchEngine());
            // Back on the settings screen that stayed open, its row shows the chosen engine.
            settingsRun.pause().resume();
            assertEquals(app.getString(names[i]), ((TextView) settings.findViewById(R.id.lbl_search_engine)).getText().toString());
            search("cats");
            // For example, with i at 7, the query cats becomes the last prefix in urls with cats
            // appended, and the box is cleared after the search.
            assertEquals(urls[i] + "cats", home.searchQuery);
            assertEquals(urls[i] + "cats", BrowserFragment.pendingUrl);
            assertEquals("", Main_Activity.searchEditText.getText().toString());
        }
    }

    @Test
    public void savedEngineIsMarkedWhenTheScreenOpensAgain() {
        // Each build creates a new activity. The checkbox states on the second one therefore come
        // from the saved setting, not from the first one's views.
        SearchEngineActivity first = Robolectric.buildActivity(SearchEngineActivity.class).setup().get();
        first.findViewById(R.id.ll_naver).performClick();
        assertEquals(View.VISIBLE, first.naverCheckbox.getVisibility());
        assertEquals(View.GONE, first.googleCheckbox.getVisibility());

        SearchEngineActivity again = Robolectric.buildActivity(SearchEngineActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.naverCheckbox.getVisibility());
        assertEquals(View.GONE, again.googleCheckbox.getVisibility());
    }

    @Test
    public void addressesOpenAsTypedAndAnEmptyBoxOpensNothing() {
        startHomeSettled();
        // A full address is opened unchanged instead of being appended to the engine's prefix.
        search("https://example.com/page");
        assertEquals("https://example.com/page", BrowserFragment.pendingUrl);

        BrowserFragment.pendingUrl = null;
        // An empty box leaves pendingUrl null and shows a toast instead of opening anything.
        search("");
        assertNull(BrowserFragment.pendingUrl);
        assertEquals("Please enter your link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheScreenAfterTheAd() {
        SearchEngineActivity engines = Robolectric.buildActivity(SearchEngineActivity.class).setup().get();
        engines.findViewById(R.id.back).performClick();
        // settle lets the posted back step finish before the finishing check.
        settle();
        assertTrue(engines.isFinishing());
    }
}
