/*
 * Exercises the browser as it is reached from the home screen. setUp clears static state shared
 * between tests, registers a real DownloadService binder for bindService, removes the active
 * network, and starts Main_Activity. Each test acts through clicks and key events, then drains the
 * main looper with idle. pageLoaded makes the WebView callbacks in place of a real page load.
 * Results are read from the shadow WebView, the history database, the settings store, the
 * clipboard and the bookmark manager.
 */
package app.talvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.bookmark.BookmarkItem;
import app.db.DownloadDatabase;
import app.history.HistoryDatabase;
import app.history.HistoryItem;
import app.videodownloader.util.SettingsStore;

/**
 * Browsing from the home screen: site tiles and the search box open the browser fragment, visits
 * go to the history, and the browser menu acts on the page. Robolectric's WebView renders nothing:
 * it records the URLs it is given, and the page callbacks are made as the WebView would make them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    Application app;
    Main_Activity home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics keep their values between tests, so each is cleared before the activity is
        // built.
        AdsManager.adSettings = null;
        BrowserFragment.webView = null;
        DownloadDatabase.instance = null;
        BrowserFragment.pendingUrl = null;
        // Robolectric creates the service. Its binder is registered so that any bindService call
        // from the activity for DownloadService connects to it.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
        // Offline: nothing leaves the machine.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // setup() runs the activity through create, start and resume. idle then runs whatever
        // startup posted to the main looper.
        home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        idle();
    }

    static void idle() {
        // Work posted to the main looper runs only when it is idled, so each interaction is
        // followed by this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    BrowserFragment browser() {
        // This returns null until something opens the browser fragment.
        return (BrowserFragment) home.getSupportFragmentManager().findFragmentByTag("Browser");
    }

    ShadowWebView page() {
        return shadowOf(BrowserFragment.webView);
    }

    void typeInSearchBox(String text) {
        // Only a key-up Enter event is sent; the search box is expected to act on it.
        Main_Activity.searchEditText.setText(text);
        Main_Activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** What the WebView does when the page has loaded. */
    void pageLoaded(String url) {
        // Pushing the URL gives the shadow a back/forward entry. Then the started and finished
        // callbacks fire in the order a real load makes them.
        page().pushEntryToHistory(url);
        WebView view = BrowserFragment.webView;
        page().getWebViewClient().onPageStarted(view, url, null);
        page().getWebViewClient().onPageFinished(view, url);
    }

    List<String> history() {
        List<String> urls = new ArrayList<>();
        // History comes back newest first, so index 0 is the last page recorded.
        for (HistoryItem item : new HistoryDatabase(app).getAllHistory()) urls.add(item.url);
        return urls;
    }

    @Test
    public void tileAndSearchBoxOpenTheBrowserAndHistoryRecordsIt() {
        home.findViewById(R.id.linearGoogle).performClick();
        idle();
        assertTrue(browser().isAdded());
        assertEquals("https://www.google.com/", page().getLastLoadedUrl());

        typeInSearchBox("http://127.0.0.1:8080/page.html");
        assertEquals("http://127.0.0.1:8080/page.html", page().getLastLoadedUrl());
        pageLoaded("http://127.0.0.1:8080/page.html");
        // onPageFinished has recorded the page as the newest history entry.
        assertEquals("http://127.0.0.1:8080/page.html", history().get(0));

        SettingsStore store = new SettingsStore(app);
        Setting_Modal settings = store.loadSettings();
        // The engine is stored as the string resource's value. Because "cats" is not an address,
        // it becomes a Bing search query, and the search box is emptied afterwards.
        settings.setSearchEngine(app.getString(R.string.bing));
        store.saveSettings(settings);
        typeInSearchBox("cats");
        assertEquals("https://www.bing.com/search?q=cats", page().getLastLoadedUrl());
        assertEquals("", Main_Activity.searchEditText.getText().toString());
    }

    @Test
    public void incognitoPagesStayOutOfHistory() {
        SettingsStore store = new SettingsStore(app);
        Setting_Modal settings = store.loadSettings();
        settings.setIncognitoOn(true);
        store.saveSettings(settings);
        typeInSearchBox("http://127.0.0.1:8080/secret.html");
        pageLoaded("http://127.0.0.1:8080/secret.html");
        assertFalse(history().contains("http://127.0.0.1:8080/secret.html"));
    }

    @Test
    public void browserMenuActsOnThePage() {
        typeInSearchBox("http://127.0.0.1:8080/a.html");
        pageLoaded("http://127.0.0.1:8080/a.html");
        BrowserFragment browser = browser();
        home.findViewById(R.id.img_more).performClick();
        assertTrue(browser.menuDialog.isShowing());

        // reload
        browser.reloadDialog.show();
        // The reload dialog is shown directly and its button is clicked, which gives the first
        // reload.
        browser.reloadDialog.findViewById(R.id.browser_reload).performClick();
        assertEquals(1, page().getReloadInvocations());

        // copy link
        browser.menuView.findViewById(R.id.relCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the current page URL into the primary clip.
        assertEquals("http://127.0.0.1:8080/a.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // bookmark toggle: in the bookmarks list, then gone again
        browser.menuView.findViewById(R.id.reladdbookmark).performClick();
        assertTrue(bookmarked("http://127.0.0.1:8080/a.html"));
        // A second tap on the same menu entry removes the bookmark it added.
        browser.menuView.findViewById(R.id.reladdbookmark).performClick();
        assertFalse(bookmarked("http://127.0.0.1:8080/a.html"));

        // desktop mode: user agent changes and the page reloads
        browser.menuView.findViewById(R.id.browser_menu_more).performClick();
        // The reload count goes from 1 to 2, so the switch itself reloads the page. The new mode
        // is also saved in the settings store.
        browser.desktopSwitch.performClick();
        assertEquals(BrowserFragment.DESKTOP_USER_AGENT, BrowserFragment.webView.getSettings().getUserAgentString());
        assertEquals(2, page().getReloadInvocations());
        assertTrue(new SettingsStore(app).loadSettings().getDesktopModeOn());

        // incognito
        browser.moreMenuDialog.show();
        // The more-menu is shown again for this switch, which is expected to save incognito mode
        // and close the dialog.
        browser.incognitoSwitch.performClick();
        assertTrue(new SettingsStore(app).loadSettings().getIncognitoOn());
        assertFalse(browser.moreMenuDialog.isShowing());

        // back and forward
        pageLoaded("http://127.0.0.1:8080/b.html");
        // After b.html loads, the page has a history to move through. Each button press is counted
        // once.
        home.findViewById(R.id.first).performClick();
        assertEquals(1, page().getGoBackInvocations());
        home.findViewById(R.id.second).performClick();
        assertEquals(1, page().getGoForwardInvocations());
    }

    /**
     * Linear scan comparing each bookmark's link with the URL.
     */
    boolean bookmarked(String url) {
        for (BookmarkItem item : browser().bookmarkManager.getBookmarks()) {
            if (url.equals(item.link)) return true;
        }
        return false;
    }
}
