package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import app.videodownloader.util.SettingsStore;

/**
 * History as a user sees it: pages visited in the browser are listed newest first in the home
 * pager's history list and in the full history screen; an entry opens in the browser; one entry is
 * deleted; all are cleared from the history screen and from the home popup. WebView pages do not
 * load under Robolectric, so each visit ends with the WebViewClient callback the WebView would make.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {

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
        // Extra "name" 0 gives the home pager its history page.
        activity = Robolectric.buildActivity(Main_Activity.class, new Intent(app, Main_Activity.class).putExtra("name", 0))
                .setup().get();
        drain();
    }

    private void drain() throws Exception {
        for (int i = 0; i < 8; i++) {
            background.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Types the address, presses Enter, then the page finishes loading; back returns home. */
    private void visit(String url) throws Exception {
        Main_Activity.searchEditText.setText(url);
        Main_Activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        drain();
        WebView webView = BrowserFragment.webView;
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        activity.onBackPressed();
        drain();
    }

    /** Links shown in a history list, top to bottom. */
    private static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> links = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            links.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.link)).getText().toString());
        }
        return links;
    }

    private HistoryListFragment homeList() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HistoryListFragment && fragment.isAdded()) {
                return (HistoryListFragment) fragment;
            }
        }
        throw new AssertionError("no history page on home");
    }

    private HistoryFragment openHistoryScreen() throws Exception {
        activity.findViewById(R.id.imgHomeMenu).performClick();
        activity.homePopupView.findViewById(R.id.relHistory).performClick();
        drain();
        return (HistoryFragment) Main_Activity.fragmentManager.findFragmentByTag("History");
    }

    private void confirmLatestDialog() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drain();
    }

    @Test
    public void visitedPagesListedNewestFirstOpenDeleteAndClear() throws Exception {
        String a = "http://127.0.0.1/a";
        String b = "http://127.0.0.1/b";
        visit(a);
        visit(b);
        assertEquals(List.of(b, a), shown(homeList().historyList));

        HistoryFragment screen = openHistoryScreen();
        assertEquals(List.of(b, a), shown(screen.historyList));

        // Opening the older entry closes the history screen and loads it in the browser.
        BrowserFragment.webView = null;
        screen.historyList.findViewHolderForAdapterPosition(1).itemView.performClick();
        drain();
        assertEquals(a, shadowOf(BrowserFragment.webView).getLastLoadedUrl());
        activity.onBackPressed();
        drain();

        // Delete the newest entry from the history screen.
        screen = openHistoryScreen();
        shown(screen.historyList);
        screen.historyList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
        confirmLatestDialog();
        assertEquals(List.of(a), shown(screen.historyList));
        assertEquals(1, new HistoryDatabase(activity).getAllHistory().size());

        // Clear all from the history screen.
        screen.rootView.findViewById(R.id.delete_history).performClick();
        confirmLatestDialog();
        assertTrue(new HistoryDatabase(activity).getAllHistory().isEmpty());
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
    }

    @Test
    public void incognitoVisitsAreNotRecorded() throws Exception {
        SettingsStore store = new SettingsStore(activity);
        Setting_Modal settings = store.loadSettings();
        settings.setIncognitoOn(true);
        store.saveSettings(settings);
        visit("http://127.0.0.1/private");
        assertTrue(new HistoryDatabase(activity).getAllHistory().isEmpty());
        assertNotNull(homeList());
    }
}
