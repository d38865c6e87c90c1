package com.dalveria.videodownloader.Service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.Activity.Main_Activity;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.db.DownloadDatabase;
import app.download.DownloadAdapter;
import app.talvatro.BrowserFragment;
import app.talvatro.MediaInterceptBridge;
import okio.Buffer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Downloading what the browser found: the found-items sheet's download button hands the item to
 * DownloadService, which fetches it with FileDownloader from a MockWebServer on 127.0.0.1 into the
 * downloads folder while the active-downloads screen follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    static final byte[] VIDEO = new byte[256 * 1024];
    static final byte[] PICTURE = new byte[2048];

    Application app;
    Main_Activity home;
    BrowserFragment browser;
    MockWebServer server = new MockWebServer();
    String base;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < VIDEO.length; i++) VIDEO[i] = (byte) i;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith(".mp4")) {
                    // slow enough for progress reports
                    return serve(request, VIDEO).throttleBody(32 * 1024, 250, TimeUnit.MILLISECONDS);
                }
                return serve(request, PICTURE);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort();

        app = RuntimeEnvironment.getApplication();
        AdsManager.adSettings = null;
        BrowserFragment.webView = null;
        DownloadDatabase.instance = null;
        // Android creates the services when they are bound: the app's download service and
        // FileDownloader's own.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
        bind(DownloadService.class, service);
        bind(FileDownloadService.SeparateProcessService.class, Robolectric.setupService(FileDownloadService.SeparateProcessService.class));
        bind(FileDownloadService.SharedMainProcessService.class, Robolectric.setupService(FileDownloadService.SharedMainProcessService.class));
        // free space on the device's storage (FileDownloader checks it before writing)
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 100000, 100000, 100000);
        network(null);
        home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        Main_Activity.openUrlInBrowser(base + "/page.html");
        idle();
        browser = (BrowserFragment) home.getSupportFragmentManager().findFragmentByTag("Browser");
        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Answers byte ranges as file servers do ("Range: bytes=a-b" gives 206 with Content-Range). */
    static MockResponse serve(RecordedRequest request, byte[] bytes) {
        String range = request.getHeader("Range");
        if (range == null) return new MockResponse().setBody(new Buffer().write(bytes));
        String[] ends = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(ends[0]);
        int to = ends[1].isEmpty() ? bytes.length - 1 : Integer.parseInt(ends[1]);
        return new MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length)
                .setBody(new Buffer().write(bytes, from, to - from + 1));
    }

    void bind(Class<? extends Service> type, Service service) {
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
    }

    void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The page script reports a media URL, the user opens the found sheet and taps download. */
    void findAndDownload(String url, String name) {
        ((MediaInterceptBridge) shadowOf(BrowserFragment.webView).getJavascriptInterface(BrowserFragment.BRIDGE_NAME)).videosReady(url);
        idle();
        browser.mediaFoundButton.performClick();
        idle();
        RecyclerView sheet = home.findViewById(R.id.down_recyclerview);
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1000, 1000);
        DownloadAdapter.DownloadViewHolder row = (DownloadAdapter.DownloadViewHolder) sheet.findViewHolderForAdapterPosition(0);
        row.nameInput.setText(name);
        row.doneIcon.performClick();
        idle();
    }

    File folder(int kind) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name) + app.getString(kind));
    }

    @Test
    public void foundVideoIsDownloadedWhileTheActiveListShowsIt() throws Exception {
        DownloadActivity active = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        findAndDownload(base + "/media/clip.mp4", "holiday");
        File file = new File(folder(R.string.video), "holiday.mp4");

        int[] seen = {-1};
        until(() -> {
            if (active.downloadList.size() == 1) {
                seen[0] = Math.max(seen[0], active.downloadList.get(0).getProgress());
            }
            return seen[0] > 0 && seen[0] < 100;
        });
        RecyclerView rows = active.findViewById(R.id.recycler_active);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("holiday.mp4", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());

        until(() -> file.length() == VIDEO.length && active.downloadList.isEmpty());
        assertArrayEquals(VIDEO, Files.readAllBytes(file.toPath()));
        Download_Modal done = DownloadDatabase.getInstance(app).getDownloadById(0);
        assertEquals(100, done.getProgress());

        // a found picture and an image carried in the page as data
        findAndDownload(base + "/pics/cat.png", "cat");
        File picture = new File(folder(R.string.image), "cat.png");
        until(() -> picture.length() == PICTURE.length);

        String data = "data:image/jpeg;base64," + Base64.encodeToString(new byte[600], Base64.NO_WRAP);
        findAndDownload(data, "inline");
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Browser/Image").listFiles();
        assertEquals(1, saved.length);
        assertEquals(600, saved[0].length());
    }

    @Test
    public void namesAndTheLimitAreChecked() throws Exception {
        findAndDownload(base + "/media/a.mp4", "");
        assertEquals(app.getString(R.string.br_validname), ShadowToast.getTextOfLatestToast());

        folder(R.string.video).mkdirs();
        new File(folder(R.string.video), "taken.mp4").createNewFile();
        findAndDownload(base + "/media/a.mp4", "taken");
        assertEquals(app.getString(R.string.br_fileexit), ShadowToast.getTextOfLatestToast());

        DownloadDatabase db = DownloadDatabase.getInstance(app);
        for (int id = 1; id <= 3; id++) {
            db.saveDownload(id, new Download_Modal(0, "running" + id, "", base + "/r.mp4", id, 0, 0, 0, 0, 0, 0, "/x/r" + id, "0"), false);
        }
        findAndDownload(base + "/media/a.mp4", "fresh");
        assertEquals(app.getString(R.string.browser_download_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(3, db.getDownloads().size());
    }
}
