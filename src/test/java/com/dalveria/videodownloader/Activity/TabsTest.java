package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.confirmLatestDialog;
import static com.dalveria.videodownloader.AppHost.drain;
import static com.dalveria.videodownloader.AppHost.enter;
import static com.dalveria.videodownloader.AppHost.findList;
import static com.dalveria.videodownloader.AppHost.idle;
import static com.dalveria.videodownloader.AppHost.laidOut;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.tabs.TabAdapter;
import app.tabs.TabModel;
import app.talvatro.BrowserFragment;
import app.videodownloader.util.MediaUtils;

/**
 * The tab switcher as a user drives it: a page is opened from the search box, the switcher stores
 * its snapshot, a tab is added, the first tab is chosen again, one tab is closed, then all.
 * WebView pages do not load under Robolectric: the test checks the URL handed to the WebView.
 * The app's AsyncTasks run on one background thread (Room refuses the main thread); drain() waits
 * for that thread and the main looper in turn until both are idle.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private Main_Activity activity;

    @Before
    public void setUp() throws Exception {
        // Static state from an earlier test would otherwise leak into this one.
        AdsManager.AdPresenter.dialog = null;
        BrowserFragment.pendingUrl = null;
        AppHost.resetHome();
        // null means no "name" extra on the starting intent.
        activity = AppHost.startHome(null);
    }

    private String loadedUrl() {
        // Pages do not load under Robolectric, so the URL last handed to the static WebView is
        // what is checked.
        return shadowOf(BrowserFragment.webView).getLastLoadedUrl();
    }

    private RecyclerView.ViewHolder tabRow(int position) {
        // Rows exist only after layout; without it the holder is null.
        return laidOut(Main_Activity.tabRecyclerView).findViewHolderForAdapterPosition(position);
    }

    @Test
    public void openSwitchAddReopenCloseOneCloseAll() throws Exception {
        // On first start the app stores one home tab.
        assertEquals(1, Main_Activity.tabList.size());
        assertEquals("", Main_Activity.tabList.get(0).url);

        String page = "http://127.0.0.1/first";
        enter(page);
        assertEquals(page, loadedUrl());

        // The switcher stores the page's title, URL and snapshot in the current tab.
        activity.findViewById(R.id.imgShowTab).performClick();
        // drain() lets the switcher finish storing the snapshot on the background thread before
        // the tab is read.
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
        // A new tab goes in at index 0, pushing older tabs down.
        assertEquals("", Main_Activity.tabList.get(0).url);
        assertEquals(page, Main_Activity.tabList.get(1).url);

        // Back to the first tab: its page is loaded again.
        activity.findViewById(R.id.imgShowTab).performClick();
        drain();
        // Cleared so the URL checked below can only come from a WebView set up by choosing the
        // tab.
        BrowserFragment.webView = null;
        tabRow(1).itemView.findViewById(R.id.relativeLayoutTabsInDrawer).performClick();
        drain();
        // The first page's tab now sits at row 1, so choosing it makes index 1 current.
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
        // idle() runs the posted work that shows the popup menu.
        idle();
        ListView menu = null;
        // Every window is scanned and the last list found is kept, which is the menu opened last.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView found = findList(root);
            if (found != null) menu = found;
        }
        assertNotNull(menu);
        // Entry 0 of the switcher's menu is close all.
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
        enter(a);
        activity.findViewById(R.id.imgShowTab).performClick();
        drain();
        activity.findViewById(R.id.add_tab).performClick();
        drain();
        // The new home tab (row 0) becomes page b when the switcher next opens.
        enter(b);
        activity.findViewById(R.id.imgShowTab).performClick();
        drain();
        assertEquals(b, Main_Activity.tabList.get(0).url);
        assertEquals(a, Main_Activity.tabList.get(1).url);

        // Cleared so the page checked after the close must come from a WebView set up by switching
        // tabs.
        BrowserFragment.webView = null;
        tabRow(1).itemView.findViewById(R.id.imageViewDeleteTabFromDrawer).performClick();
        confirmLatestDialog();
        // Closing row 1 while it is current makes row 0 current and loads its page.
        assertEquals(0, Main_Activity.currentTabIndex);
        assertEquals(b, loadedUrl());
        assertEquals(1, Main_Activity.tabList.size());
        assertEquals(b, Main_Activity.tabList.get(0).url);
    }

    @Test
    public void aRowReusedForATabWithoutSnapshotShowsNoImage() throws Exception {
        TabModel shot = new TabModel();
        shot.title = "a";
        // A 4x4 bitmap as PNG bytes gives the row a snapshot to decode.
        shot.icon = MediaUtils.toPngBytes(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        TabModel plain = new TabModel();
        plain.title = "b";
        TabAdapter adapter = new TabAdapter(new ArrayList<>(List.of(shot, plain)), null, activity);
        TabAdapter.TabViewHolder row = (TabAdapter.TabViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // The row is given a 300x300 size so the thumbnail has room to draw.
        row.itemView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        row.itemView.layout(0, 0, 300, 300);
        adapter.onBindViewHolder(row, 0);
        // The image is set asynchronously; this waits up to 50 x 20 ms = 1 s for it.
        for (int i = 0; i < 50 && row.thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(row.thumbnail.getDrawable());
        adapter.onBindViewHolder(row, 1);
        // Reusing the same holder for a tab with no snapshot must clear the old image rather than
        // keep it.
        assertNull(row.thumbnail.getDrawable());
    }
}
