package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Service.DownloadService;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.tabs.TabDatabaseHolder;
import app.talvatro.BrowserFragment;

/**
 * Bookmarks as a user makes and uses them: pages bookmarked from the browser menu are listed in the
 * home pager and in the full bookmark screen; one opens in the browser; one is deleted; all are
 * cleared. The PREFERENCES lists and bookmark.db must say the same after each step. Under
 * Robolectric a WebView's title is its URL, so the listed titles are the URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkScreenTest {

    private ExecutorService background;
    private Main_Activity activity;

    @Before
    public void setUp() throws Exception {
        AdsManager.adSettings = null;
        TabDatabaseHolder.instance = null;
        BrowserFragment.webView = null;
        Main_Activity.tabList = new ArrayList<>();
        Main_Activity.currentTabIndex = 0;
        background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(Main_Activity.class, new Intent(app, Main_Activity.class)).setup().get();
        drain();
    }

    private void drain() throws Exception {
        for (int i = 0; i < 8; i++) {
            background.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens the page from the search box, taps the browser menu's bookmark item, goes back home. */
    private void bookmark(String url) throws Exception {
        Main_Activity.searchEditText.setText(url);
        Main_Activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        drain();
        BrowserFragment browser = (BrowserFragment) Main_Activity.fragmentManager.findFragmentByTag("Browser");
        browser.getView().findViewById(R.id.img_more).performClick();
        browser.menuView.findViewById(R.id.reladdbookmark).performClick();
        // bookmark.db orders by a millisecond timestamp.
        Thread.sleep(5);
        activity.onBackPressed();
        drain();
    }

    private static List<String> shown(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private BookmarkFragment2 homeList() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookmarkFragment2 && fragment.isAdded()) {
                return (BookmarkFragment2) fragment;
            }
        }
        throw new AssertionError("no bookmark page on home");
    }

    private BookmarkFragment openBookmarkScreen() throws Exception {
        activity.findViewById(R.id.imgHomeMenu).performClick();
        activity.homePopupView.findViewById(R.id.relBookmars).performClick();
        drain();
        return (BookmarkFragment) Main_Activity.fragmentManager.findFragmentByTag("Bookmark");
    }

    private void confirmLatestDialog() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drain();
    }

    /** The stored links: the PREFERENCES list (sorted by the database's order) and bookmark.db. */
    private void assertStoresHold(String... links) {
        SharedPreferences preferences = activity.getSharedPreferences("PREFERENCES", 0);
        String[] prefLinks = new Gson().fromJson(preferences.getString(BrowserFragment.LINKS_KEY, "[]"), String[].class);
        String[] prefTitles = new Gson().fromJson(preferences.getString(BrowserFragment.TITLES_KEY, "[]"), String[].class);
        List<String> dbLinks = new ArrayList<>();
        for (BookmarkItem item : new BookmarkDatabase(activity).getBookmarks()) {
            dbLinks.add(item.link);
        }
        assertEquals(List.of(links), dbLinks);
        assertEquals(links.length, prefLinks.length);
        assertEquals(links.length, prefTitles.length);
        assertTrue(dbLinks.containsAll(List.of(prefLinks)));
    }

    @Test
    public void bookmarkedPagesListedOpenDeleteAndClear() throws Exception {
        String a = "http://127.0.0.1/a";
        String b = "http://127.0.0.1/b";
        bookmark(a);
        bookmark(b);
        assertStoresHold(b, a);
        assertEquals(List.of(b, a), shown(homeList().recyclerView, R.id.title));

        BookmarkFragment screen = openBookmarkScreen();
        assertEquals(List.of(b, a), shown(screen.bookmarkList, R.id.title));
        assertEquals(List.of(b, a), shown(screen.bookmarkList, R.id.link));

        // Opening a bookmark closes the screen and loads it in the browser.
        BrowserFragment.webView = null;
        screen.bookmarkList.findViewHolderForAdapterPosition(1).itemView.performClick();
        drain();
        assertEquals(a, shadowOf(BrowserFragment.webView).getLastLoadedUrl());
        activity.onBackPressed();
        drain();

        // Delete the newest one.
        screen = openBookmarkScreen();
        shown(screen.bookmarkList, R.id.link);
        screen.bookmarkList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
        confirmLatestDialog();
        assertStoresHold(a);
        assertEquals(List.of(a), shown(screen.bookmarkList, R.id.link));

        // Clear all.
        screen.rootView.findViewById(R.id.delete_bookmark).performClick();
        confirmLatestDialog();
        assertStoresHold();
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
    }

    @Test
    public void bookmarkingABookmarkedPageRemovesItFromBothStores() throws Exception {
        String a = "http://127.0.0.1/a";
        bookmark(a);
        bookmark("http://127.0.0.1/b");
        bookmark(a);
        assertStoresHold("http://127.0.0.1/b");
        // The embedded list opens its entry in the browser too.
        BrowserFragment.webView = null;
        RecyclerView list = homeList().recyclerView;
        shown(list, R.id.link);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        drain();
        assertEquals("http://127.0.0.1/b", shadowOf(BrowserFragment.webView).getLastLoadedUrl());
    }
}
