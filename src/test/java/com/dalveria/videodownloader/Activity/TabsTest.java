package com.dalveria.videodownloader.Activity;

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
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.tabs.TabDatabaseHolder;
import app.tabs.TabModel;
import app.talvatro.BrowserFragment;

/**
 * The tab switcher as a user drives it: a page is opened from the search box, the switcher stores
 * its snapshot, a tab is added, the first tab is chosen again, one tab is closed, then all.
 * WebView pages do not load under Robolectric: the test checks the URL handed to the WebView.
 * The app's AsyncTasks run on one background thread (Room refuses the main thread); drain() waits
 * for that thread and the main looper in turn until both are idle.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private ExecutorService background;
    private Main_Activity activity;

    @Before
    public void setUp() throws Exception {
        AdsManager.adSettings = null;
        AdsManager.AdPresenter.dialog = null;
        TabDatabaseHolder.instance = null;
        BrowserFragment.webView = null;
        BrowserFragment.pendingUrl = null;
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

    /** Types the address into the home search box and presses Enter. */
    private void openPage(String url) throws Exception {
        Main_Activity.searchEditText.setText(url);
        Main_Activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        drain();
    }

    private String loadedUrl() {
        return shadowOf(BrowserFragment.webView).getLastLoadedUrl();
    }

    private RecyclerView.ViewHolder tabRow(int position) {
        RecyclerView list = Main_Activity.tabRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private void confirmLatestDialog() throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drain();
    }

    @Test
    public void openSwitchAddReopenCloseOneCloseAll() throws Exception {
        // On first start the app stores one home tab.
        assertEquals(1, Main_Activity.tabList.size());
        assertEquals("", Main_Activity.tabList.get(0).url);

        String page = "http://127.0.0.1/first";
        openPage(page);
        assertEquals(page, loadedUrl());

        // The switcher stores the page's title, URL and snapshot in the current tab.
        activity.findViewById(R.id.imgShowTab).performClick();
        drain();
        assertEquals(View.VISIBLE, Main_Activity.tabViewLayout.getVisibility());
        TabModel first = Main_Activity.tabList.get(0);
        assertEquals(page, first.url);
        assertNotNull(first.icon);
        assertTrue(first.icon.length > 0);

        // Add: a new home tab, newest first; the browser is left.
        activity.findViewById(R.id.add_tab).performClick();
        drain();
        assertEquals(View.GONE, Main_Activity.tabViewLayout.getVisibility());
        assertEquals(2, Main_Activity.tabList.size());
        assertEquals("", Main_Activity.tabList.get(0).url);
        assertEquals(page, Main_Activity.tabList.get(1).url);

        // Back to the first tab: its page is loaded again.
        activity.findViewById(R.id.imgShowTab).performClick();
        drain();
        BrowserFragment.webView = null;
        tabRow(1).itemView.findViewById(R.id.relativeLayoutTabsInDrawer).performClick();
        drain();
        assertEquals(1, Main_Activity.currentTabIndex);
        assertEquals(page, loadedUrl());

        // Close the home tab (row 0) after confirming.
        activity.findViewById(R.id.imgShowTab).performClick();
        drain();
        tabRow(0).itemView.findViewById(R.id.imageViewDeleteTabFromDrawer).performClick();
        confirmLatestDialog();
        assertEquals(1, Main_Activity.tabList.size());
        assertEquals(page, Main_Activity.tabList.get(0).url);

        // Close all from the switcher's menu: one home tab remains.
        activity.findViewById(R.id.imgShowTab).performClick();
        drain();
        activity.findViewById(R.id.cloasall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView found = findList(root);
            if (found != null) menu = found;
        }
        assertNotNull(menu);
        menu.performItemClick(null, 0, 0);
        drain();
        assertEquals(View.GONE, Main_Activity.tabViewLayout.getVisibility());
        assertEquals(1, Main_Activity.tabList.size());
        assertEquals("", Main_Activity.tabList.get(0).url);
        assertEquals(0, Main_Activity.currentTabIndex);
    }

    @Test
    public void closingALaterTabShowsThePageOfTheOneBefore() throws Exception {
        String a = "http://127.0.0.1/a";
        String b = "http://127.0.0.1/b";
        openPage(a);
        activity.findViewById(R.id.imgShowTab).performClick();
        drain();
        activity.findViewById(R.id.add_tab).performClick();
        drain();
        // The new home tab (row 0) becomes page b when the switcher next opens.
        openPage(b);
        activity.findViewById(R.id.imgShowTab).performClick();
        drain();
        assertEquals(b, Main_Activity.tabList.get(0).url);
        assertEquals(a, Main_Activity.tabList.get(1).url);

        BrowserFragment.webView = null;
        tabRow(1).itemView.findViewById(R.id.imageViewDeleteTabFromDrawer).performClick();
        confirmLatestDialog();
        assertEquals(0, Main_Activity.currentTabIndex);
        assertEquals(b, loadedUrl());
        assertEquals(1, Main_Activity.tabList.size());
        assertEquals(b, Main_Activity.tabList.get(0).url);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
