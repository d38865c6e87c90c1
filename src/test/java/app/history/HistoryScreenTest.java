package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.confirmLatestDialog;
import static com.dalveria.videodownloader.AppHost.drain;
import static com.dalveria.videodownloader.AppHost.enter;
import static com.dalveria.videodownloader.AppHost.homePage;
import static com.dalveria.videodownloader.AppHost.openFromHomeMenu;
import static com.dalveria.videodownloader.AppHost.shown;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;


import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AppHost;
import com.dalveria.videodownloader.Modals.Setting_Modal;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.reload.ReloadAction;
import app.reload.ReloadRequest;
import app.talvatro.BrowserFragment;
import app.videodownloader.util.SettingsStore;

/**
 * History as a user sees it: pages visited in the browser are listed newest first in the home
 * pager's history list and in the full history screen; an entry opens in the browser; one entry is
 * deleted; all are cleared from the history screen and from the home popup. WebView pages do not
 * load under Robolectric, so each visit ends with the WebViewClient callback the WebView would make.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

    private Main_Activity activity;

    @Before
    public void setUp() throws Exception {
        // Static home state left by an earlier test is cleared before the activity starts.
        AppHost.resetHome();
        // Extra "name" 0 gives the home pager its history page.
        activity = AppHost.startHome(0);
    }

    /** Types the address, presses Enter, then the page finishes loading; back returns home. */
    private void visit(String url) throws Exception {
        enter(url);
        // The browser's current WebView is read from a static field.
        WebView webView = BrowserFragment.webView;
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The history row is written by this callback. Without it the visit leaves no entry, since
        // the load itself does nothing here.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        activity.onBackPressed();
        // Runs the work the back press posted, so the home screen is current before the next step.
        drain();
    }

    private HistoryListFragment homeList() {
        return homePage(activity, HistoryListFragment.class);
    }

    private HistoryFragment openHistoryScreen() throws Exception {
        return (HistoryFragment) openFromHomeMenu(activity, R.id.relHistory, "History");
    }

    @Test
    public void visitedPagesListedNewestFirstOpenDeleteAndClear() throws Exception {
        String a = "http://127.0.0.1/a";
        String b = "http://127.0.0.1/b";
        visit(a);
        visit(b);
        // "b" was visited last and is listed first.
        assertEquals(List.of(b, a), shown(homeList().historyList, R.id.link));

        HistoryFragment screen = openHistoryScreen();
        assertEquals(List.of(b, a), shown(screen.historyList, R.id.link));

        // Opening the older entry closes the history screen and loads it in the browser.
        BrowserFragment.webView = null;
        screen.historyList.findViewHolderForAdapterPosition(1).itemView.performClick();
        drain();
        // The static was cleared before the click. A WebView here must therefore have been set up
        // by opening the entry.
        assertEquals(a, shadowOf(BrowserFragment.webView).getLastLoadedUrl());
        activity.onBackPressed();
        drain();

        // Delete the newest entry from the history screen.
        screen = openHistoryScreen();
        // Called only for its effect: the rows must be bound before a view holder can be fetched
        // by position.
        shown(screen.historyList, R.id.link);
        screen.historyList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
        // Deleting asks first. Nothing is removed until the dialog is confirmed.
        confirmLatestDialog();
        assertEquals(List.of(a), shown(screen.historyList, R.id.link));
        // A new database object reads the stored rows, so this checks storage, not just the
        // screen's list.
        assertEquals(1, new HistoryDatabase(activity).getAllHistory().size());

        // Clear all from the history screen.
        screen.rootView.findViewById(R.id.delete_history).performClick();
        confirmLatestDialog();
        assertTrue(new HistoryDatabase(activity).getAllHistory().isEmpty());
        // With no entries left, the empty-list placeholder is shown.
        assertEquals(View.VISIBLE, screen.rootView.findViewById(R.id.emptyList).getVisibility());
    }

    @Test
    public void clearFromHomePopupReloadsTheHomeList() throws Exception {
        visit("http://127.0.0.1/a");
        HistoryListFragment list = homeList();
        assertEquals(1, list.historyList.getAdapter().getItemCount());

        activity.findViewById(R.id.imgHomeMenu).performClick();
        activity.homePopupView.findViewById(R.id.relClearHistory).performClick();
        confirmLatestDialog();
        assertTrue(new HistoryDatabase(activity).getAllHistory().isEmpty());
        // The list was rebuilt by the ReloadRequest event, without leaving the screen.
        assertEquals(0, list.historyList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.rootView.findViewById(R.id.emptyList).getVisibility());

        // An entry added later hides the placeholder on the next reload.
        new HistoryDatabase(activity).addHistory("b", "http://127.0.0.1/b");
        // The event is posted directly, with no screen change. The list is expected to reload
        // itself.
        EventBus.getDefault().post(new ReloadRequest(ReloadAction.RELOAD));
        assertEquals(1, list.historyList.getAdapter().getItemCount());
        assertEquals(View.GONE, list.rootView.findViewById(R.id.emptyList).getVisibility());
    }

    @Test
    public void aReloadBeforeTheListHasItsViewLeavesTheLoadToItsStart() throws Exception {
        visit("http://127.0.0.1/a");
        HistoryListFragment early = new HistoryListFragment();
        FragmentManager manager = activity.getSupportFragmentManager();
        // Capped at CREATED, the fragment has no view yet. The reload below arrives before its
        // list exists.
        manager.beginTransaction().add(early, "early").setMaxLifecycle(early, Lifecycle.State.CREATED).commitNow();
        // This early reload must not touch the missing list.
        early.getMessage(new ReloadRequest(ReloadAction.RELOAD));
        manager.beginTransaction().setMaxLifecycle(early, Lifecycle.State.RESUMED).commitNow();
        // The load happens once the fragment is let through to RESUMED, so the visit shows up.
        assertEquals(1, early.historyList.getAdapter().getItemCount());
    }

    @Test
    public void incognitoVisitsAreNotRecorded() throws Exception {
        SettingsStore store = new SettingsStore(activity);
        Setting_Modal settings = store.loadSettings();
        settings.setIncognitoOn(true);
        store.saveSettings(settings);
        visit("http://127.0.0.1/private");
        assertTrue(new HistoryDatabase(activity).getAllHistory().isEmpty());
        // The home history page still exists; it just has nothing to list.
        assertNotNull(homeList());
    }
}
