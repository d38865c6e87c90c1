package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.talvatro.BrowserFragment;
import app.videodownloader.util.SettingsStore;

/** The search engine screen: each choice is saved, shown again, and used by the home search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineTest {
    private Application app;

    @Before
    public void setUp() {
        AdsManager.adSettings = null;
        BrowserFragment.pendingUrl = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    Main_Activity startHome() {
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        idle();
        return home;
    }

    /** Types text into the home search box and presses Enter. */
    static void search(String text) {
        Main_Activity.searchEditText.setText(text);
        Main_Activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    @Test
    public void eachEngineIsSavedAndTheHomeSearchBoxUsesIt() {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        idle();
        settings.findViewById(R.id.linear_search_engine).performClick();
        idle();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(SearchEngineActivity.class.getName(), open.getComponent().getClassName());
        SearchEngineActivity engines = Robolectric.buildActivity(SearchEngineActivity.class, open).setup().get();
        Main_Activity home = startHome();

        int[] rows = {R.id.ll_google, R.id.ll_yahoo, R.id.ll_bing, R.id.ll_duck, R.id.ll_yandex, R.id.ll_naver, R.id.ll_aol, R.id.ll_baidu};
        int[] names = {R.string.google, R.string.yahoo, R.string.bing, R.string.duck_duck_go, R.string.yandex, R.string.naver, R.string.aol, R.string.baidu};
        String[] urls = {"https://www.google.com/search?q=", "https://search.yahoo.com/search?p=",
                "https://www.bing.com/search?q=", "https://duckduckgo.com/?q=", "https://yandex.com/search/?text=",
                "https://search.naver.com/search.naver?query=", "https://search.aol.com/aol/search?q=",
                "https://www.baidu.com/s?wd="};
        // Tapped in reverse so the first pick differs from the stored default (Google).
        for (int i = rows.length - 1; i >= 0; i--) {
            engines.findViewById(rows[i]).performClick();
            assertEquals(app.getString(names[i]), new SettingsStore(app).loadSettings().getSearchEngine());
            search("cats");
            assertEquals(urls[i] + "cats", home.searchQuery);
            assertEquals(urls[i] + "cats", BrowserFragment.pendingUrl);
            assertEquals("", Main_Activity.searchEditText.getText().toString());
        }
    }

    @Test
    public void savedEngineIsMarkedWhenTheScreenOpensAgain() {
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
        startHome();
        search("https://example.com/page");
        assertEquals("https://example.com/page", BrowserFragment.pendingUrl);

        BrowserFragment.pendingUrl = null;
        search("");
        assertNull(BrowserFragment.pendingUrl);
        assertEquals("Please enter your link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesTheScreenAfterTheAd() {
        SearchEngineActivity engines = Robolectric.buildActivity(SearchEngineActivity.class).setup().get();
        engines.findViewById(R.id.back).performClick();
        idle();
        assertTrue(engines.isFinishing());
    }
}
