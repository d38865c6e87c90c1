package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.confirmLatestDialog;
import static com.dalveria.videodownloader.AppHost.drain;
import static com.dalveria.videodownloader.AppHost.enter;
import static com.dalveria.videodownloader.AppHost.homePage;
import static com.dalveria.videodownloader.AppHost.openFromHomeMenu;
import static com.dalveria.videodownloader.AppHost.shown;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AppHost;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.talvatro.BrowserFragment;

/**
 * Bookmarks as a user makes and uses them: pages bookmarked from the browser menu are listed in the
 * home pager and in the full bookmark screen; one opens in the browser; one is deleted; all are
 * cleared. The PREFERENCES lists and bookmark.db must say the same after each step. Under
 * Robolectric a WebView's title is its URL, so the listed titles are the URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkScreenTest {

    private Main_Activity activity;

    @Before
    public void setUp() throws Exception {
        // Called before startHome, so the reset applies to the home screen this test starts.
        AppHost.resetHome();
        activity = AppHost.startHome(null);
    }

    /** Opens the page from the search box, taps the browser menu's bookmark item, goes back home. */
    private void bookmark(String url) throws Exception {
        enter(url);
        // enter() opened the browser, which is found under the tag "Browser".
        BrowserFragment browser = (BrowserFragment) Main_Activity.fragmentManager.findFragmentByTag("Browser");
        // The bookmark item is in the overflow menu, so the menu is opened first.
        browser.getView().findViewById(R.id.img_more).performClick();
        browser.menuView.findViewById(R.id.reladdbookmark).performClick();
        // bookmark.db orders by a millisecond timestamp.
        Thread.sleep(5);
        // Back leaves the browser. drain runs the posted work, so the home lists see the new row.
        activity.onBackPressed();
        drain();
    }

    private BookmarkListFragment homeList() {
        return homePage(activity, BookmarkListFragment.class);
    }

    private BookmarkFragment openBookmarkScreen() throws Exception {
        BookmarkFragment screen = (BookmarkFragment) openFromHomeMenu(activity, R.id.relBookmars, "Bookmark");
        // Also checks the header text, so the test fails if another menu screen opened.
        assertEquals("Bookmarks", ((TextView) activity.homePopupView.findViewById(R.id.txt_bookmark)).getText().toString());
        return screen;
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
        // The database order is exact. The PREFERENCES lists are checked only for size and
        // membership, and the titles only for size.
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
        // Newest first: b was bookmarked after a.
        assertStoresHold(b, a);
        assertEquals(List.of(b, a), shown(homeList().recyclerView, R.id.title));

        BookmarkFragment screen = openBookmarkScreen();
        assertEquals(List.of(b, a), shown(screen.bookmarkList, R.id.title));
        assertEquals(List.of(b, a), shown(screen.bookmarkList, R.id.link));

        // Opening a bookmark closes the screen and loads it in the browser.
        BrowserFragment.webView = null;
        // Position 1 is a, since the list is b, a.
        screen.bookmarkList.findViewHolderForAdapterPosition(1).itemView.performClick();
        drain();
        assertEquals(a, shadowOf(BrowserFragment.webView).getLastLoadedUrl());
        activity.onBackPressed();
        drain();

        // Delete the newest one.
        screen = openBookmarkScreen();
        // The result is unused. findViewHolderForAdapterPosition returns null for rows not yet
        // laid out.
        shown(screen.bookmarkList, R.id.link);
        // Position 0 is b, the newest one.
        screen.bookmarkList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
        confirmLatestDialog();
        assertStoresHold(a);
        assertEquals(List.of(a), shown(screen.bookmarkList, R.id.link));

        // Clear all.
        screen.rootView.findViewById(R.id.delete_bookmark).performClick();
        confirmLatestDialog();
        assertStoresHold();
        // An empty list shows the empty layout.
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
    }

    @Test
    public void bookmarkingABookmarkedPageRemovesItFromBothStores() throws Exception {
        String a = "http://127.0.0.1/a";
        bookmark(a);
        bookmark("http://127.0.0.1/b");
        // Bookmarking a page that is already saved removes it from both stores.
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

    @Test
    public void removingAPageWhoseTitleChangedTakesItsOwnTitle() throws Exception {
        String a = "http://127.0.0.1/a";
        bookmark(a);
        bookmark("http://127.0.0.1/b");
        // Page a was titled "Old a" when it was bookmarked.
        activity.getSharedPreferences("PREFERENCES", 0).edit()
                .putString(BrowserFragment.TITLES_KEY, new Gson().toJson(List.of("Old a", "http://127.0.0.1/b"))).commit();
        // The stored title "Old a" no longer matches the page's title. Removal must still find the
        // entry by its link and take that entry's own title with it.
        bookmark(a);
        assertStoresHold("http://127.0.0.1/b");
        // Exactly one title is left, b's, and a's old title is gone.
        assertEquals("[\"http://127.0.0.1/b\"]", activity.getSharedPreferences("PREFERENCES", 0).getString(BrowserFragment.TITLES_KEY, null));
    }

    /** Both lists show what bookmark.db holds: a link left only in PREFERENCES, a blank title, no PREFERENCES lists. */
    @Test
    public void listsShowTheDatabaseRows() throws Exception {
        String a = "http://127.0.0.1/a";
        bookmark(a);
        bookmark("http://127.0.0.1/b");
        BookmarkDatabase database = new BookmarkDatabase(activity);
        // Deleted in the database only; the link stays in PREFERENCES.
        database.deleteBookmark("http://127.0.0.1/b");
        BookmarkItem blank = new BookmarkItem();
        blank.link = a;
        blank.title = "";
        // Saving the same link again updates a's row in place, now with a blank title.
        database.saveBookmark(blank);
        // onResume lets the lists reload before they are checked.
        activity.onResume();
        drain();
        assertEquals(List.of(a), shown(homeList().recyclerView, R.id.link));
        assertEquals(List.of(a), shown(openBookmarkScreen().bookmarkList, R.id.link));
        activity.onBackPressed();
        drain();

        // With PREFERENCES emptied, the lists still show a, so they read bookmark.db rather than
        // the PREFERENCES lists.
        activity.getSharedPreferences("PREFERENCES", 0).edit().clear().commit();
        activity.onResume();
        drain();
        assertEquals(List.of(a), shown(homeList().recyclerView, R.id.link));
        assertEquals(List.of(a), shown(openBookmarkScreen().bookmarkList, R.id.link));
    }
}
