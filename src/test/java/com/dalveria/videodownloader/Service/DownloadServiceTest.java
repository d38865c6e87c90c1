/*
 * Tests the path from a found media link to a saved file under Robolectric. setUp serves fixed
 * bytes from a local MockWebServer, binds the download services, opens the home activity on a
 * served page and then reports Wi-Fi. Each test passes a URL through the page's JavaScript bridge
 * with findAndDownload, which names the first row of the found sheet and taps its done icon.
 * Assertions then read the downloads folders, the active list, the database and toasts. until
 * polls while idling the main looper, so progress posted from download threads reaches the UI
 * before each check.
 */
package com.dalveria.videodownloader.Service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.idle;
import static com.dalveria.videodownloader.Service.DownloadHost.network;
import static com.dalveria.videodownloader.Service.DownloadHost.serve;
import static com.dalveria.videodownloader.Service.DownloadHost.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.Activity.Img_Open_Activity;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.dalveria.videodownloader.Fragment.DownloadedFilesTest;
import com.dalveria.videodownloader.Modals.Download_Modal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.db.DownloadDatabase;
import app.download.DownloadAdapter;
import app.talvatro.BrowserFragment;
import app.talvatro.ImageDownloadFragment;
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

    /**
     * 256 KiB, sent 32 KiB every 250 ms by the throttled routes: eight slices, about two seconds,
     * long enough for a partial percentage to be seen.
     */
    static final byte[] VIDEO = new byte[256 * 1024];
    static final byte[] PICTURE = new byte[2048];

    Application app;
    Main_Activity home;
    BrowserFragment browser;
    MockWebServer server = new MockWebServer();
    String base;

    @Before
    public void setUp() throws Exception {
        // Refilled before each test with a repeating 0..255 byte pattern, so a range served from
        // the wrong offset changes the bytes compared at the end.
        for (int i = 0; i < VIDEO.length; i++) VIDEO[i] = (byte) i;
        base = DownloadHost.serveLocally(server, new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Must be tested before the .mp4 rule, since "/unsized/live.mp4" also ends in .mp4
                // and would otherwise get a sized, range-aware response.
                if (request.getPath().startsWith("/unsized")) {
                    // no Content-Length: the body comes in chunks
                    return new MockResponse().setChunkedBody(new Buffer().write(VIDEO), 32 * 1024).throttleBody(32 * 1024, 250, TimeUnit.MILLISECONDS);
                }
                // serve honours Range: "bytes=131072-" gives 206 with "bytes 131072-262143/262144"
                // and the last 131072 bytes.
                if (request.getPath().endsWith(".mp4")) {
                    // slow enough for progress reports
                    return serve(request, VIDEO).throttleBody(32 * 1024, 250, TimeUnit.MILLISECONDS);
                }
                // Every other path, including /page.html, .png and .mp3, gets the 2048-byte
                // PICTURE.
                return serve(request, PICTURE);
            }
        });
        app = RuntimeEnvironment.getApplication();
        // Nulls the static settings, web view and database instance left by an earlier test before
        // any activity reads them.
        DownloadHost.resetStatics();
        DownloadHost.startServices();
        home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        Main_Activity.openUrlInBrowser(base + "/page.html");
        // Lets the fragment transaction run so the "Browser" fragment can be found by tag.
        idle();
        browser = (BrowserFragment) home.getSupportFragmentManager().findFragmentByTag("Browser");
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The page script reports a media URL, the user opens the found sheet and taps download. */
    void findAndDownload(String url, String name) {
        ((MediaInterceptBridge) shadowOf(BrowserFragment.webView).getJavascriptInterface(BrowserFragment.BRIDGE_NAME)).videosReady(url);
        // Idling runs the bridge's posted work so the found button has the new item before it is
        // clicked.
        idle();
        browser.mediaFoundButton.performClick();
        idle();
        RecyclerView sheet = home.findViewById(R.id.down_recyclerview);
        // RecyclerView creates view holders only in layout, so without measure and layout
        // findViewHolderForAdapterPosition(0) returns null.
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1000, 1000);
        DownloadAdapter.DownloadViewHolder row = (DownloadAdapter.DownloadViewHolder) sheet.findViewHolderForAdapterPosition(0);
        row.nameInput.setText(name);
        row.doneIcon.performClick();
        idle();
    }

    /**
     * The folder name is app_name's string followed by the kind's string, e.g. the video or image
     * folder, inside public Downloads.
     */
    File folder(int kind) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name) + app.getString(kind));
    }

    @Test
    public void foundVideoIsDownloadedWhileTheActiveListShowsIt() throws Exception {
        DownloadActivity active = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        findAndDownload(base + "/media/clip.mp4", "holiday");
        File file = new File(folder(R.string.video), "holiday.mp4");

        // A one-element array because the lambda can only change effectively final locals; it
        // keeps the highest progress of the single active row. until allows 400 rounds of 25 ms,
        // about ten seconds, then asserts.
        int[] seen = {-1};
        until(() -> {
            if (active.downloadList.size() == 1) {
                seen[0] = Math.max(seen[0], active.downloadList.get(0).getProgress());
            }
            // Passes only once a percentage strictly between 0 and 100 has been seen, so a
            // download that jumps straight to 100 fails here.
            return seen[0] > 0 && seen[0] < 100;
        });
        RecyclerView rows = active.findViewById(R.id.recycler_active);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals("holiday.mp4", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());

        // The full length on disk together with an empty active list means the download finished
        // and was removed from the screen.
        until(() -> file.length() == VIDEO.length && active.downloadList.isEmpty());
        assertArrayEquals(VIDEO, Files.readAllBytes(file.toPath()));
        // The first download of the test is stored under id 0.
        Download_Modal done = DownloadDatabase.getInstance(app).getDownloadById(0);
        assertEquals(100, done.getProgress());

        // a server that gives no length: no percentage beyond 0..100
        findAndDownload(base + "/unsized/live.mp4", "live");
        // Both start at 0, so the minimum can only drop below 0 and the maximum rises above 100
        // only if a row reports more than 100.
        int[] lowestHighest = {0, 0};
        until(() -> {
            for (Download_Modal row : active.downloadList) {
                lowestHighest[0] = Math.min(lowestHighest[0], row.getProgress());
                lowestHighest[1] = Math.max(lowestHighest[1], row.getProgress());
            }
            return new File(folder(R.string.video), "live.mp4").length() == VIDEO.length && active.downloadList.isEmpty();
        });
        assertTrue(lowestHighest[0] >= 0 && lowestHighest[1] <= 100);

        // a found picture
        findAndDownload(base + "/pics/cat.png", "cat");
        File picture = new File(folder(R.string.image), "cat.png");
        until(() -> picture.length() == PICTURE.length);
    }

    @Test
    public void foundImageIsListedUnderImagesAndOpensInTheViewer() {
        // An inline data URL carrying 600 zero bytes; no server request is made, and the saved
        // file is expected to be 600 bytes.
        findAndDownload("data:image/jpeg;base64," + Base64.encodeToString(new byte[600], Base64.NO_WRAP), "inline");
        home.findViewById(R.id.navigation_download).performClick();
        idle();
        Download_Fragment downloads = (Download_Fragment) home.getSupportFragmentManager().findFragmentByTag("Download");
        downloads.imageTab.performClick();
        idle();
        RecyclerView grid = DownloadedFilesTest.page(downloads, ImageDownloadFragment.class).recyclerView;
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        // The click only records the intent; the viewer is then built from that same intent.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Img_Open_Activity.class.getName(), open.getComponent().getClassName());
        Img_Open_Activity viewer = Robolectric.buildActivity(Img_Open_Activity.class, open).setup().get();
        idle();
        File[] saved = folder(R.string.image).listFiles();
        assertEquals(600, saved[0].length());
        assertEquals(saved[0].getName(), viewer.nameText.getText().toString());
    }

    @Test
    public void namesAndTheLimitAreChecked() throws Exception {
        // An empty name is refused with the valid-name toast.
        findAndDownload(base + "/media/a.mp4", "");
        assertEquals(app.getString(R.string.br_validname), ShadowToast.getTextOfLatestToast());

        folder(R.string.video).mkdirs();
        // A file with the chosen name already exists, so the download must be refused with the
        // file-exists toast.
        new File(folder(R.string.video), "taken.mp4").createNewFile();
        findAndDownload(base + "/media/a.mp4", "taken");
        assertEquals(app.getString(R.string.br_fileexit), ShadowToast.getTextOfLatestToast());

        DownloadDatabase db = DownloadDatabase.getInstance(app);
        // Three saved rows with ids 1 to 3 make three downloads in the database; the fourth
        // request is refused and the count stays 3.
        for (int id = 1; id <= 3; id++) {
            db.saveDownload(id, new Download_Modal(0, "running" + id, "", base + "/r.mp4", id, 0, 0, 0, 0, 0, 0, "/x/r" + id, "0"), false);
        }
        findAndDownload(base + "/media/a.mp4", "fresh");
        assertEquals(app.getString(R.string.browser_download_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(3, db.getDownloads().size());
    }

    @Test
    public void foundSongKeepsItsNameAndAnUndecodableLongLinkIsReportedAsFailed() throws Exception {
        findAndDownload(base + "/media/song.mp3", "song");
        // The .mp3 goes through the platform DownloadManager; request 0 is the first one enqueued,
        // aimed at the app's own audio folder.
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        File audio = new File(app.getExternalFilesDir(null), app.getString(R.string.app_name) + app.getString(R.string.audio));
        assertEquals(Uri.fromFile(new File(audio, "song.mp3")), shadowOf(request).getDestination());

        // long signed links, not inline data
        String signature = "?sig=" + new String(new char[600]).replace('\0', 'a');
        findAndDownload(base + "/media/tune.mp3" + signature, "tune");
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
        findAndDownload(base + "/media/clip.webm" + signature, "clip");
        assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
    }
}
