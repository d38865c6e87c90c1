package com.dalveria.videodownloader.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Activity.Setting_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DownloadDatabase;
import app.download.DownloadAdapter2;
import app.listeners.BatchMenuItemListener;
import app.talvatro.BrowserFragment;
import app.videodownloader.util.SettingsStore;
import okio.Buffer;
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

    static final byte[] SLOW = new byte[192 * 1024];
    static final byte[] QUICK = new byte[8 * 1024];

    Application app;
    DownloadService service;
    DownloadDatabase db;
    MockWebServer server = new MockWebServer();
    String base;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                byte[] bytes = request.getPath().startsWith("/slow") ? SLOW : QUICK;
                return serve(request, bytes).throttleBody(16 * 1024, 250, TimeUnit.MILLISECONDS);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort();

        app = RuntimeEnvironment.getApplication();
        AdsManager.adSettings = null;
        BrowserFragment.webView = null;
        DownloadDatabase.instance = null;
        service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
        bind(DownloadService.class, service);
        bind(FileDownloadService.SeparateProcessService.class, Robolectric.setupService(FileDownloadService.SeparateProcessService.class));
        bind(FileDownloadService.SharedMainProcessService.class, Robolectric.setupService(FileDownloadService.SharedMainProcessService.class));
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 100000, 100000, 100000);
        network(null);
        // The home screen binds the service and is where the service shows its messages.
        Robolectric.buildActivity(Main_Activity.class).setup();
        network(ConnectivityManager.TYPE_WIFI);
        db = service.databaseHelper;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static MockResponse serve(RecordedRequest request, byte[] bytes) {
        String range = request.getHeader("Range");
        if (range == null) return new MockResponse().setBody(new Buffer().write(bytes));
        String[] ends = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(ends[0]);
        int to = ends[1].isEmpty() ? bytes.length - 1 : Integer.parseInt(ends[1]);
        return new MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length)
                .setBody(new Buffer().write(bytes, from, to - from + 1));
    }

    void bind(Class<? extends Service> type, Service running) {
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), running.onBind(intent));
    }

    void network(Integer type) {
        NetworkInfo info = type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }

    File start(String path, String name) throws InterruptedException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        service.addDownload(base + path, "", name, file.getPath());
        until(() -> new File(file.getPath() + ".temp").length() > 0 || file.exists());
        return file;
    }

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

    static DownloadAdapter2.ActiveDownloadViewHolder holder(DownloadActivity screen, int position) {
        layout(screen);
        return (DownloadAdapter2.ActiveDownloadViewHolder) screen.recyclerView.findViewHolderForAdapterPosition(position);
    }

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
        until(() -> row("one.mp4").getIsInPause() == 1);
        assertEquals(app.getString(R.string.paused), holder(screen, 0).statusText.getText().toString());

        holder(screen, 0).resumeButton.performClick();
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
        assertEquals(4, row("d.mp4").getIsInPause());
        assertFalse(queued.exists());

        DownloadActivity screen = openActiveDownloads();
        // newest first: d, c, b, a
        holder(screen, 3).pauseButton.performClick();
        assertEquals(0, row("d.mp4").getIsInPause());
        until(() -> queued.length() == QUICK.length);
    }

    @Test
    public void mobileDataOffOnAMobileNetworkPausesActiveDownloads() throws Exception {
        start("/slow/a.mp4", "a.mp4");
        start("/slow/b.mp4", "b.mp4");
        network(ConnectivityManager.TYPE_MOBILE);
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        settings.findViewById(R.id.switch_mobile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(0, db.countActiveDownloads());
        assertEquals(1, row("a.mp4").getIsInPause());
        assertFalse(new SettingsStore(app).loadSettings().isMobile());
    }
}
