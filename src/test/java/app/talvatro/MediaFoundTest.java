/*
 * Serves all network traffic from a MockWebServer started by DownloadHost, with a dispatcher that
 * answers by request path. Each test opens a page in the browser, then feeds the download
 * listener, the JavaScript bridge, the page client, VideoInfoTask or the Vimeo callback. It checks
 * what lands in the browser's grab list (newest first), the found-media button and the download
 * sheet. Background work posts its results back to the main looper, so the tests poll with until
 * instead of a single idle.
 */
package app.talvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AppHost;
import com.dalveria.videodownloader.Modals.Video_Item;
import com.dalveria.videodownloader.Service.DownloadHost;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ui.download.DownloadDialog;
import f.d.a.download.VideoInfoTask;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Media found on a page goes into the found list (the grab table the found-items sheet shows),
 * each find once. Robolectric's WebView runs no page script, so the download listener, the
 * JavaScript bridge and the page client are called as the WebView would call them; what they fetch
 * comes from a MockWebServer on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaFoundTest {

    Application app;
    Main_Activity home;
    BrowserFragment browser;
    MockWebServer server = new MockWebServer();
    String base;

    @Before
    public void setUp() throws Exception {
        // base is assigned from serveLocally's return. The dispatcher reads it only when a request
        // arrives, which happens after that assignment.
        base = DownloadHost.serveLocally(server, new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/json/")) {
                    return new MockResponse().setBody("{\"title\":\"Clip\",\"stream_h264_sd_url\":\"" + base + "/dm/sd.mp4\"}");
                }
                if (path.endsWith("/config")) {
                    // A path containing /0/ gets an empty progressive array; the second Vimeo case
                    // uses it to get a sheet with no rows.
                    return new MockResponse().setBody("{\"video\":{\"title\":\"My: clip\"},\"request\":{\"files\":{\"progressive\":"
                            + (path.contains("/0/") ? "[]" : "[{\"quality\":\"360p\",\"url\":\"" + base + "/v/360.mp4\"}]") + "}}}");
                }
                if (path.startsWith("/redirect")) {
                    // The response carries only a Location header, pointing at an HTML page
                    // instead of media.
                    return new MockResponse().setHeader("Location", base + "/page/next.html");
                }
                if (path.startsWith("/range")) {
                    // The Location target ends in movie.mp4 and has a bytestart query.
                    return new MockResponse().setHeader("Location", base + "/cdn/movie.mp4?a=1&bytestart=0");
                }
                return new MockResponse().setBody("media");
            }
        });
        app = RuntimeEnvironment.getApplication();
        // Clears static state left by earlier tests before the activity is built.
        DownloadHost.resetStatics();
        AppHost.bindDownloadService();
        AppHost.offline();
        home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        // idle lets the browser fragment be added. The history entry makes page.html the WebView's
        // current page.
        Main_Activity.openUrlInBrowser(base + "/page.html");
        idle();
        browser = (BrowserFragment) home.getSupportFragmentManager().findFragmentByTag("Browser");
        page().pushEntryToHistory(base + "/page.html");
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down releases the server's port before the next test starts its own.
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart (about 5 seconds). The final assert turns a timeout
        // into a test failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    ShadowWebView page() {
        return shadowOf(BrowserFragment.webView);
    }

    List<Video_Item> found() {
        // These rows come from the browser fragment's own database, the same one the found list
        // uses.
        return browser.downloadDatabase.getVideoItems();
    }

    @Test
    public void eachFindPutsOneItemInTheFoundList() throws Exception {
        // a download the page starts
        for (int i = 0; i < 2; i++) {
            // The same download is started twice but should be kept once, named from the
            // Content-Disposition filename.
            page().getDownloadListener().onDownloadStart(base + "/files/get?id=1", "UA",
                    "attachment; filename=\"tool.apk\"", "application/vnd.android.package-archive", 100);
        }
        idle();
        assertEquals(1, found().size());
        assertEquals("tool.apk", found().get(0).getName());

        // media reported by the page script
        MediaInterceptBridge bridge = (MediaInterceptBridge) page().getJavascriptInterface(BrowserFragment.BRIDGE_NAME);
        bridge.videosReady("[\"" + base + "/media/clip.mp4\"]");
        // The repeated clip report adds nothing, so the count goes from 1 to 3 (clip and song).
        bridge.videosReady("[\"" + base + "/media/clip.mp4\"]");
        bridge.audiosReady("[\"" + base + "/media/song.mp3\"]");
        idle();
        assertEquals(3, found().size());
        assertEquals("song.mp3", found().get(0).getName());

        // a media resource the page loads, checked on the server
        WebView view = BrowserFragment.webView;
        page().getWebViewClient().onLoadResource(view, base + "/stream/movie.mp4");
        page().getWebViewClient().onLoadResource(view, base + "/stream/movie.mp4");
        // Both resource loads are checked on the server, so the test waits for at least two
        // requests but still only one new item.
        until(() -> found().size() == 4 && server.getRequestCount() >= 2);
        idle();
        assertEquals(4, found().size());
        assertEquals("movie.mp4", found().get(0).getName());

        // a Dailymotion page, its stream list read from the server
        String pad = "/dddddddddddd".substring(0, 27 - base.length());
        for (int i = 0; i < 2; i++) {
            int before = server.getRequestCount();
            new VideoInfoTask(base + pad + "/video/x7abc", false, new UrlResultHandler(browser)).execute();
            // The task's result posts back after the request completes, so each run waits for a
            // new request, then sleeps and idles. Two runs add only one item.
            until(() -> server.getRequestCount() > before);
            Thread.sleep(100);
            idle();
        }
        assertEquals(5, found().size());
        assertEquals("sd.mp4", found().get(0).getName());
        assertTrue(browser.mediaFoundButton.isShown());
    }

    @Test
    public void vimeoConfigOpensTheDownloadSheetWithOneRowPerFile() throws Exception {
        OkHttpUtils.get().url(base + "/video/123/config").build().execute(new VimeoResponseCallback(browser));
        until(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        DownloadDialog sheet = (DownloadDialog) ShadowDialog.getLatestDialog();
        idle();
        // The title "My: clip" loses its colon and gains .mp4. The sheet gets one row for the
        // single 360p file.
        assertEquals("My clip.mp4", sheet.titleView.getText().toString());
        RecyclerView rows = sheet.contentView.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(sheet.callback instanceof VimeoDialogCallback);

        // a video that lists no files: the sheet opens with no rows
        OkHttpUtils.get().url(base + "/video/0/config").build().execute(new VimeoResponseCallback(browser));
        // The check excludes the first sheet, so the wait ends only when a new dialog opens.
        until(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog && ShadowDialog.getLatestDialog() != sheet);
        idle();
        RecyclerView none = ((DownloadDialog) ShadowDialog.getLatestDialog()).contentView.findViewById(R.id.recyclerView);
        assertEquals(0, none.getAdapter().getItemCount());
    }

    @Test
    public void everyAddressOfAListAndOfOtherShapesIsFound() throws Exception {
        // lists of several addresses from the page script, one with a bare percent sign, and a song
        // whose link cannot be read
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(base + "/media/c.mp3", new HashMap<>()),
                new IllegalArgumentException("unreachable"));
        MediaInterceptBridge bridge = (MediaInterceptBridge) page().getJavascriptInterface(BrowserFragment.BRIDGE_NAME);
        bridge.videosReady("[\"" + base + "/media/a.mp4\",\"" + base + "/media/b.mp4\"]");
        // One address has a bare percent sign, and c.mp3 makes the metadata retriever throw. Both
        // are still expected to be stored under their exact links.
        bridge.audiosReady("[\"" + base + "/media/50%off.mp3\",\"" + base + "/media/c.mp3\"]");
        idle();
        assertEquals(4, found().size());
        assertEquals(base + "/media/c.mp3", found().get(0).getLink());
        assertEquals(base + "/media/50%off.mp3", found().get(1).getLink());
        // Newest first, so the order is c.mp3, 50%off.mp3, b.mp4, a.mp4.
        assertEquals(base + "/media/a.mp4", found().get(3).getLink());
        browser.mediaFoundButton.performClick();
        RecyclerView sheet = home.findViewById(R.id.down_recyclerview);
        sheet.measure(0, 0);
        // The sheet's list is given a size and a layout so its rows bind. The sleep and idle let
        // any posted work finish.
        sheet.layout(0, 0, 1000, 1000);
        Thread.sleep(100);
        idle();

        // a resource whose target has a byte range but is no CDN address
        page().getWebViewClient().onLoadResource(BrowserFragment.webView, base + "/range/clip.mp4");
        // The /range answer redirects to a movie.mp4 address with a byte range, and that is stored
        // as the fifth item.
        until(() -> found().size() == 5);
        assertEquals("movie.mp4", found().get(0).getName());

        // a Dailymotion-style address of another length, with "playlist" but no query
        new VideoInfoTask(base + "/video/x7playlist", false, new UrlResultHandler(browser)).execute();
        // The /json/ response supplies the sd.mp4 stream, which becomes the sixth item.
        until(() -> found().size() == 6);
        assertEquals("sd.mp4", found().get(0).getName());
    }

    @Test
    public void onlyPackagesAndVideosAreKept() throws Exception {
        page().getDownloadListener().onDownloadStart(base + "/files/paper.pdf", "UA", null, "application/pdf", 100);
        // A PDF and a blob ZIP are both expected to be left out.
        page().getDownloadListener().onDownloadStart("blob:" + base + "/x.zip", "UA", null, "application/zip", 100);
        // A media-looking link that redirects to a page is not a video.
        page().getWebViewClient().onLoadResource(BrowserFragment.webView, base + "/redirect/movie.mp4");
        until(() -> server.getRequestCount() >= 1);
        // The redirect is fetched once; the extra sleep and idle let any result post before the
        // count is checked.
        Thread.sleep(100);
        idle();
        assertEquals(0, found().size());
    }
}
