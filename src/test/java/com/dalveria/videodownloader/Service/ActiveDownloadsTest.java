/*
 * Exercises the active-downloads screen against real downloads. setUp serves every path from a
 * MockWebServer with throttled bodies, starts the download service, opens the home screen and sets
 * the network type; tests then start downloads and act on DownloadActivity rows, the batch menu or
 * the settings screen. Results are read from the service's DownloadDatabase rows, whose
 * getIsInPause value holds each download's state (0, 1 or 4 in these tests), and from the files on
 * disk. Each start waits until bytes are really being written, so pause, delete and queue rules
 * are checked on downloads in flight.
 */
package com.dalveria.videodownloader.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.Service.DownloadHost.network;
import static com.dalveria.videodownloader.Service.DownloadHost.serve;
import static com.dalveria.videodownloader.Service.DownloadHost.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.Setting_Activity;
import com.dalveria.videodownloader.Modals.Download_Modal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.db.DownloadDatabase;
import app.download.ActiveDownloadAdapter;
import app.listeners.BatchMenuItemListener;
import app.videodownloader.util.SettingsStore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The active-downloads screen and the rules behind it, on downloads DownloadService runs with
 * FileDownloader from a MockWebServer on 127.0.0.1 (served slowly, so they are still running
 * when the user acts on them).
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveDownloadsTest {

    /**
     * 192 KB sent 16 KB per 250 ms takes 12 chunks, about 3 seconds, so a /slow download is still
     * running while the test acts on it.
     */
    static final byte[] SLOW = new byte[192 * 1024];
    /**
     * 8 KB fits in one 16 KB chunk, so a /quick download ends almost at once.
     */
    static final byte[] QUICK = new byte[8 * 1024];

    Application app;
    DownloadService service;
    DownloadDatabase db;
    MockWebServer server = new MockWebServer();
    String base;

    @Before
    public void setUp() throws Exception {
        base = DownloadHost.serveLocally(server, new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths starting with /slow get the large body; every other path, such as /quick
                // or /late, gets the small one.
                byte[] bytes = request.getPath().startsWith("/slow") ? SLOW : QUICK;
                return serve(request, bytes).throttleBody(16 * 1024, 250, TimeUnit.MILLISECONDS);
            }
        });
        app = RuntimeEnvironment.getApplication();
        DownloadHost.resetStatics();
        service = DownloadHost.startServices();
        // The home screen binds the service and is where the service shows its messages.
        Robolectric.buildActivity(Main_Activity.class).setup();
        // Starts on a Wi‑Fi network type; the mobile-data test switches it to mobile.
        network(ConnectivityManager.TYPE_WIFI);
        // Tests read the same database the service writes.
        db = service.databaseHelper;
    }

    @After
    public void tearDown() throws Exception {
        // Shutting the server ends any throttled response still being sent.
        server.shutdown();
    }

    /**
     * Starts a download into the public Downloads folder, then blocks until its .temp file has
     * bytes or the finished file exists, so the download is running before the test goes on.
     */
    File start(String path, String name) throws InterruptedException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        service.addDownload(base + path, "", name, file.getPath());
        until(() -> new File(file.getPath() + ".temp").length() > 0 || file.exists());
        return file;
    }

    /**
     * Finds a download by name in the database, or null if there is none.
     */
    Download_Modal row(String name) {
        for (Download_Modal modal : db.getDownloads()) {
            if (modal.getName().equals(name)) return modal;
        }
        return null;
    }

    DownloadActivity openActiveDownloads() {
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        layout(screen);
        return screen;
    }

    static ActiveDownloadAdapter.ActiveDownloadViewHolder holder(DownloadActivity screen, int position) {
        layout(screen);
        return (ActiveDownloadAdapter.ActiveDownloadViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Runs pending main-thread work so the adapter holds the current list, then lays the list out
     * at 1000 by 2000 so each row has a holder; holder repeats this so it sees status changes.
     */
    static void layout(DownloadActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = screen.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
    }

    @Test
    public void pauseAndResumeOneDownload() throws Exception {
        File file = start("/slow/one.mp4", "one.mp4");
        DownloadActivity screen = openActiveDownloads();
        holder(screen, 0).pauseButton.performClick();
        // State 1 marks a user-paused download, and its row then shows the paused text.
        until(() -> row("one.mp4").getIsInPause() == 1);
        assertEquals(app.getString(R.string.paused), holder(screen, 0).statusText.getText().toString());

        holder(screen, 0).resumeButton.performClick();
        // Resume clears the state at once, and the download then runs to the full SLOW length.
        assertEquals(0, row("one.mp4").getIsInPause());
        until(() -> file.length() == SLOW.length);
    }

    @Test
    public void pauseAllAndResumeAllFromTheMenu() throws Exception {
        start("/slow/a.mp4", "a.mp4");
        start("/slow/b.mp4", "b.mp4");
        DownloadActivity screen = openActiveDownloads();

        // The batch menu's items, as DownloadMenuListener's popup hands them on (Robolectric does
        // not show androidx popups).
        PopupMenu popup = new PopupMenu(screen, screen.moreImageView);
        popup.getMenuInflater().inflate(R.menu.video_menu, popup.getMenu());
        new BatchMenuItemListener(screen, popup).onMenuItemClick(popup.getMenu().findItem(R.id.pushVideo));
        // pushVideo pauses both, so none counts as active, yet both rows stay in the database.
        assertEquals(0, db.countActiveDownloads());
        assertEquals(2, db.getDownloads().size());

        new BatchMenuItemListener(screen, popup).onMenuItemClick(popup.getMenu().findItem(R.id.resumeVideo));
        assertEquals(2, db.countActiveDownloads());
    }

    @Test
    public void selectedDownloadsAreDeletedWithTheirFiles() throws Exception {
        File a = start("/slow/a.mp4", "a.mp4");
        File b = start("/slow/b.mp4", "b.mp4");
        start("/slow/c.mp4", "c.mp4");
        DownloadActivity screen = openActiveDownloads();
        // newest first: c, b, a
        holder(screen, 1).itemView.performLongClick();
        holder(screen, 2).itemView.performClick();
        assertEquals(2, screen.downloadAdapter.selectedItems.size());

        DownloadActivity.showDeleteConfirmation(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second of idling lets the delete and the list update run; neither file nor its partial
        // .temp file may remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(1, db.getDownloads().size());
        assertEquals("c.mp4", db.getDownloads().get(0).getName());
        assertEquals(1, screen.downloadList.size());
        for (File file : new File[]{a, b}) {
            assertFalse(file.exists());
            assertFalse(new File(file.getPath() + ".temp").exists());
        }
    }

    @Test
    public void queuedDownloadStartsWhenASlotFrees() throws Exception {
        // three at once is the limit
        start("/slow/a.mp4", "a.mp4");
        start("/slow/b.mp4", "b.mp4");
        start("/slow/c.mp4", "c.mp4");
        File queued = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "d.mp4");
        service.addDownload(base + "/quick/d.mp4", "", "d.mp4", queued.getPath());
        // A fourth download beyond the limit is saved with state 4 and writes no file.
        assertEquals(4, row("d.mp4").getIsInPause());
        assertFalse(queued.exists());

        DownloadActivity screen = openActiveDownloads();
        // newest first: d, c, b, a
        holder(screen, 3).pauseButton.performClick();
        assertEquals(0, row("d.mp4").getIsInPause());
        until(() -> queued.length() == QUICK.length);
    }

    @Test
    public void closedScreenNoLongerReadsTheList() {
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class).setup();
        // After the screen is destroyed, a download saved to the database plus two seconds of
        // idling must not reach its downloadList.
        controller.pause().stop().destroy();
        db.saveDownload(0, new Download_Modal(0, "late.mp4", "", base + "/late.mp4", 7, 0, 0, 0, 0, 0, 1, "/x/late.mp4", "0"), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(controller.get().downloadList.isEmpty());
    }

    @Test
    public void mobileDataOffOnAMobileNetworkPausesActiveDownloads() throws Exception {
        start("/slow/a.mp4", "a.mp4");
        start("/slow/b.mp4", "b.mp4");
        // The device is on mobile data when the mobile switch is turned off.
        network(ConnectivityManager.TYPE_MOBILE);
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        settings.findViewById(R.id.switch_mobile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the prompt pauses every active download with state 1 and saves the mobile
        // setting as off.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(0, db.countActiveDownloads());
        assertEquals(1, row("a.mp4").getIsInPause());
        assertFalse(new SettingsStore(app).loadSettings().isMobile());
    }
}
