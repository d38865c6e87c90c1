package com.dalveria.videodownloader.Service;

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

import com.dalveria.videodownloader.AdsManager;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.db.DownloadDatabase;
import app.talvatro.BrowserFragment;
import okio.Buffer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What the download tests share: a MockWebServer on 127.0.0.1, the statics they reset, and
 * DownloadService with FileDownloader's services bound as Android binds them.
 */
public final class DownloadHost {

    private DownloadHost() {
    }

    /** Starts the server on 127.0.0.1 with this dispatcher; returns its base URL. */
    public static String serveLocally(MockWebServer server, Dispatcher dispatcher) throws IOException {
        server.setDispatcher(dispatcher);
        // Port 0 lets the system pick a free port, so read it back with getPort() only after
        // start().
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return "http://127.0.0.1:" + server.getPort();
    }

    /**
     * Static fields outlive a single test, so clear these first to make each test build its own ad
     * settings, web view and database.
     */
    public static void resetStatics() {
        AdsManager.adSettings = null;
        BrowserFragment.webView = null;
        DownloadDatabase.instance = null;
    }

    /**
     * Android creates the services when they are bound: the app's download service and
     * FileDownloader's own. Free space on the device's storage (FileDownloader checks it before
     * writing); no network.
     */
    static DownloadService startServices() {
        // Flags 0 and start id 1, as for a first startService call.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1).get();
        bind(DownloadService.class, service);
        bind(FileDownloadService.SeparateProcessService.class, Robolectric.setupService(FileDownloadService.SeparateProcessService.class));
        bind(FileDownloadService.SharedMainProcessService.class, Robolectric.setupService(FileDownloadService.SharedMainProcessService.class));
        // The arguments are block count, free blocks and available blocks, so the downloads folder
        // reads as fully free.
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), 100000, 100000, 100000);
        // Offline until a test calls network with a type.
        network(null);
        return service;
    }

    static void bind(Class<? extends Service> type, Service running) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, type);
        // Robolectric creates no service when the app binds one. Register the already running
        // instance's binder, so bindService with this intent gets it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), running.onBind(intent));
    }

    /** A connected network of this ConnectivityManager type, or none if null. */
    static void network(Integer type) {
        NetworkInfo info = type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** Answers byte ranges as file servers do ("Range: bytes=a-b" gives 206 with Content-Range). */
    static MockResponse serve(RecordedRequest request, byte[] bytes) {
        String range = request.getHeader("Range");
        if (range == null) return new MockResponse().setBody(new Buffer().write(bytes));
        // A limit of -1 keeps the trailing empty part, so "bytes=4-" gives ["4", ""]. With 10
        // bytes that is bytes 4 to 9: 6 bytes, "bytes 4-9/10".
        String[] ends = range.substring("bytes=".length()).split("-", -1);
        int from = Integer.parseInt(ends[0]);
        int to = ends[1].isEmpty() ? bytes.length - 1 : Integer.parseInt(ends[1]);
        return new MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length)
                .setBody(new Buffer().write(bytes, from, to - from + 1));
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about 10 s. The sleep lets background download threads run,
        // and idleFor runs what was posted to the main looper.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(condition.getAsBoolean());
    }
}
