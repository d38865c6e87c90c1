/*
 * onCreateView wires everything in order: it publishes the root in contentView, opens the stores,
 * builds the found-items sheet and menus, and then configures the static WebView. It captures the
 * WebView's own user agent before applying settings, registers the bridge and clients, and only
 * then loads pendingUrl. Settings are read again on resume and after each page, so switches
 * flipped elsewhere take effect. Every detection path ends in prepareDownload, which adds a link
 * to the grab table once and refreshes the sheet on the UI thread. setMediaFound posts to the
 * button, so background callbacks may call it.
 */
package app.talvatro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.bumptech.glide.Glide;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Modals.Video_Item;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads.GlideRequests;
import app.ads.WebScriptInjector;
import app.bookmark.BookmarkDatabase;
import app.bookmark.BookmarkItem;
import app.db.DownloadDatabase;
import app.download.DownloadAdapter;
import app.history.HistoryDatabase;
import app.videodownloader.util.MediaUtils;
import app.videodownloader.util.RemoteConfigLoader;
import app.videodownloader.util.SettingsStore;
import app.videodownloader.util.UrlFilter;
import f.d.a.download.VideoInfoTask;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The in-app browser. Main_Activity puts it into R.id.main_fragment under the tag "Browser" and it
 * loads pendingUrl. It owns the one WebView (static, so the activity and the listeners reach it),
 * writes visited pages to the history unless incognito is on, and finds media on pages: the page
 * script reports through MediaInterceptBridge, file downloads come through DownloadStartListener,
 * resource URLs are checked with OkHttp (RedirectResolveCallback), Dailymotion pages go through
 * VideoInfoTask and Vimeo pages through the player config. Found items are kept in the grab table
 * and shown in the found-items sheet (DownloadAdapter).
 */
public class BrowserFragment extends Fragment implements DownloadAdapter.DownloadListener,
        DownloadStartListener.DownloadCallback, MediaInterceptBridge.MediaCallback {

    /** Prefs "PREFERENCES" keys of the two parallel JSON lists of bookmarked links and titles. */
    public static final String LINKS_KEY = "WEB_LINKS";
    public static final String TITLES_KEY = "WEB_TITLE";
    /** The same two keys, under the names BookmarkListFragment reads. */
    public static final String BOOKMARK_LINKS_KEY = LINKS_KEY;
    public static final String BOOKMARK_TITLES_KEY = TITLES_KEY;

    /** Name under which MediaInterceptBridge is exposed to the page script. */
    public static final String BRIDGE_NAME = "MediaIntercept";

    /**
     * Sent when desktop mode is on; otherwise the user agent captured in defaultUserAgent goes
     * back in place.
     */
    public static final String DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    /**
     * Group 1 is the run of digits after vimeo.com/ and any path: "vimeo.com/channels/x/123456"
     * gives "123456". The optional path is greedy, and it backtracks if digits don't follow it.
     */
    public static final Pattern VIMEO_ID = Pattern.compile("vimeo\\.com/(?:.*/)?(\\d+)");

    /**
     * Only one WebView at a time: each onCreateView replaces it.
     */
    public static WebView webView;
    /** Root view of the browser, captured by Main_Activity for the tab thumbnail. */
    public static View contentView;
    /** URL to load when the fragment's view is created. */
    public static String pendingUrl;
    /** Name given to audio links that carry none of their own (download/id/ URLs). */
    public static String audioFileName = "audio.mp3";

    /**
     * The hosting activity, set in onCreateView; it is null before the view exists.
     */
    public Context context;
    public Dialog menuDialog;
    public Dialog moreMenuDialog;
    public Dialog reloadDialog;
    /** Shown in place of the page when it failed to load. */
    public View errorView;
    /**
     * Reloaded from settingsStore; after loadSettings it is never null, because a missing setting
     * falls back to a new Setting_Modal.
     */
    public Setting_Modal settings;
    public SettingsStore settingsStore;
    public BookmarkItem bookmark = new BookmarkItem();
    public BookmarkDatabase bookmarkManager;
    public HistoryDatabase historyDatabase;
    public DownloadDatabase downloadDatabase;
    public DownloadAdapter adapter;
    /** The adapter's list: the grab table, newest first. */
    public List<Video_Item> videoItems = new ArrayList<>();

    /**
     * Holds the current page URL and injects the page script; the clients below keep its URL
     * current.
     */
    public WebScriptInjector injector;
    /**
     * One client per created view, reused for every HEAD check of page resources.
     */
    public OkHttpClient httpClient;
    /**
     * The allow rules for pages and resources, handed to RemoteConfigLoader when the view is
     * created.
     */
    public UrlFilter urlFilter;
    /**
     * The WebView's own user agent, captured before any override so desktop mode can be turned off
     * again.
     */
    public String defaultUserAgent;
    public ProgressBar progressBar;
    public TextView urlText;
    public ImageView mediaFoundButton;
    public View foundPanel;
    public View menuView;
    public Switch desktopSwitch;
    public Switch incognitoSwitch;
    /**
     * Kept as fields so updateMenuState can detach and reattach the same listener objects.
     */
    public DesktopModeCheckListener desktopListener;
    public IncognitoSwitchListener incognitoListener;

    /** Last path segment: "/a/b/clip.mp4" gives "clip.mp4". */
    public static String fileNameFromPath(String path) {
        // A path without a slash gives the whole string (-1 + 1 = 0); a trailing slash gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_browser, container, false);
        // Set before anything else so Main_Activity can capture the tab thumbnail from the root.
        contentView = root;
        context = getActivity();
        settingsStore = new SettingsStore(context);
        loadSettings();
        bookmarkManager = new BookmarkDatabase(context);
        historyDatabase = new HistoryDatabase(context);
        // The shared DownloadDatabase instance, so the grab table matches what other screens read.
        downloadDatabase = DownloadDatabase.getInstance(context);
        httpClient = new OkHttpClient();
        urlFilter = new UrlFilter();
        new RemoteConfigLoader(urlFilter, context).start();

        progressBar = root.findViewById(R.id.progressBar);
        urlText = root.findViewById(R.id.textUrl);
        errorView = root.findViewById(R.id.browser_error);
        root.findViewById(R.id.browser_retry).setOnClickListener(new RetryClickListener(this));
        root.findViewById(R.id.img_more).setOnClickListener(v -> showMenu());

        // found-items sheet
        adapter = new DownloadAdapter(context, videoItems, this, (GlideRequests) Glide.with(this));
        RecyclerView list = root.findViewById(R.id.down_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        foundPanel = root.findViewById(R.id.browser_found_panel);
        mediaFoundButton = root.findViewById(R.id.browser_found);
        // Rebuilds the list from the grab table before the sheet is shown, so it never shows stale
        // rows.
        mediaFoundButton.setOnClickListener(v -> {
            new RefreshVideoListRunnable(this).run();
            foundPanel.setVisibility(View.VISIBLE);
        });
        root.findViewById(R.id.close).setOnClickListener(v -> foundPanel.setVisibility(View.GONE));

        buildDialogs(inflater);

        webView = root.findViewById(R.id.browser_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Read after the settings above and before applyUserAgent, so it is the WebView's stock
        // value and not the desktop one.
        defaultUserAgent = webSettings.getUserAgentString();
        applyUserAgent();

        injector = new WebScriptInjector(getActivity());
        // Registered before the first load, because an interface added with addJavascriptInterface
        // only shows up in pages loaded after the call.
        webView.addJavascriptInterface(new MediaInterceptBridge(getActivity(), webView, injector, this), BRIDGE_NAME);
        webView.setDownloadListener(new DownloadStartListener(getActivity(), this));
        webView.setWebViewClient(new BrowserClient());
        webView.setWebChromeClient(new BrowserChromeClient());

        // With no pendingUrl the WebView stays blank; the field is not cleared, so a recreated
        // view loads it again.
        if (pendingUrl != null) {
            webView.loadUrl(pendingUrl);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Main_Activity's menu changes the same settings; pick them up.
        loadSettings();
        applyUserAgent();
    }

    public void loadSettings() {
        settings = settingsStore.loadSettings();
        if (settings == null) {
            settings = new Setting_Modal();
        }
    }

    public void applyUserAgent() {
        // Does nothing before onCreateView has set the WebView and captured the default agent;
        // onResume can run in that state.
        WebSettings webSettings = webView != null ? webView.getSettings() : null;
        if (webSettings == null || defaultUserAgent == null) {
            return;
        }
        webSettings.setUserAgentString(settings.getDesktopModeOn() ? DESKTOP_USER_AGENT : defaultUserAgent);
    }

    /** Reload after the desktop-mode switch: the new user agent applies to the reloaded page. */
    public void reloadPage() {
        applyUserAgent();
        webView.reload();
    }

    public void showLoading(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ── menus ────────────────────────────────────────────────────────────────

    public Dialog newSheet(View view) {
        // Every menu uses this helper: a bottom-anchored, full-width dialog that closes when
        // tapped outside.
        Dialog sheet = new Dialog(context, R.style.BottomDialogStyle);
        sheet.setContentView(view);
        sheet.setCanceledOnTouchOutside(true);
        sheet.getWindow().setGravity(Gravity.BOTTOM);
        sheet.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return sheet;
    }

    public void buildDialogs(LayoutInflater inflater) {
        // Inflated with no parent because the dialog owns the view; the sheets are built once per
        // created view.
        menuView = inflater.inflate(R.layout.dialog_browser_menu, null);
        menuDialog = newSheet(menuView);
        menuView.findViewById(R.id.reladdbookmark).setOnClickListener(new BookmarkToggleListener(this, menuView));
        menuView.findViewById(R.id.relCopyLink).setOnClickListener(new CopyLinkClickListener(this));
        menuView.findViewById(R.id.browser_menu_download).setOnClickListener(new DownloadUrlClickListener(this));
        menuView.findViewById(R.id.relBookmars).setOnClickListener(new BookmarksClickListener(this));
        menuView.findViewById(R.id.relHistory).setOnClickListener(new HistoryClickListener(this));
        menuView.findViewById(R.id.browser_menu_home).setOnClickListener(new OpenMainActivityClickListener(this));
        menuView.findViewById(R.id.relClearHistory).setOnClickListener(new ClearHistoryClickListener(this));
        menuView.findViewById(R.id.relDownloads).setOnClickListener(new DownloadsClickListener(this));
        // Closes the first sheet and syncs the switches before the second sheet opens, so the two
        // never stack.
        menuView.findViewById(R.id.browser_menu_more).setOnClickListener(v -> {
            menuDialog.dismiss();
            updateMenuState();
            moreMenuDialog.show();
        });

        View moreView = inflater.inflate(R.layout.dialog_browser_more, null);
        moreMenuDialog = newSheet(moreView);
        desktopSwitch = moreView.findViewById(R.id.switchDesktopMode);
        incognitoSwitch = moreView.findViewById(R.id.switchIncognitoMode);
        desktopListener = new DesktopModeCheckListener(this);
        incognitoListener = new IncognitoSwitchListener(this);
        moreView.findViewById(R.id.relSetting).setOnClickListener(new PauseAndDismissClickListener(this));
        moreView.findViewById(R.id.close).setOnClickListener(new DismissDialogListener(this));

        View reloadView = inflater.inflate(R.layout.dialog_browser_reload, null);
        reloadDialog = newSheet(reloadView);
        reloadView.findViewById(R.id.browser_reload).setOnClickListener(new ReloadClickListener(this));
        reloadView.findViewById(R.id.browser_reload_cancel).setOnClickListener(v -> reloadDialog.dismiss());
    }

    public void showMenu() {
        // Refreshed on each opening, so the bookmark icon matches whatever page is loaded now.
        updateMenuState();
        menuDialog.show();
    }

    /**
     * Sets the bookmark icon and the two switches from the saved state; the switch listeners are
     * taken off meanwhile so that this does not count as a change.
     */
    public void updateMenuState() {
        SharedPreferences preferences = context.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String linkJson = preferences.getString(LINKS_KEY, null);
        // A missing key means no bookmarks; a page counts as bookmarked only if its exact URL is
        // in the list.
        List<String> links = linkJson == null ? new ArrayList<>()
                : new Gson().<List<String>>fromJson(linkJson, new TypeToken<List<String>>() {}.getType());
        boolean bookmarked = webView.getUrl() != null && links.contains(webView.getUrl());
        ((ImageView) menuView.findViewById(R.id.img_book)).setImageResource(bookmarked ? R.drawable.web_sl_book : R.drawable.web_un_book);

        desktopSwitch.setOnCheckedChangeListener(null);
        desktopSwitch.setChecked(settings.getDesktopModeOn());
        desktopSwitch.setOnCheckedChangeListener(desktopListener);
        incognitoSwitch.setOnCheckedChangeListener(null);
        incognitoSwitch.setChecked(settings.getIncognitoOn());
        incognitoSwitch.setOnCheckedChangeListener(incognitoListener);
    }

    // ── detection ────────────────────────────────────────────────────────────

    /**
     * Menu "Download": Dailymotion and Vimeo pages go to their extractors; on other pages the
     * found-items sheet opens when something was found.
     */
    public static void downloadUrl(BrowserFragment browser, String url) {
        // Checked in order: the Dailymotion prefix first, then a Vimeo id. The digits go between
        // /video/ and /config of the player URL.
        Matcher vimeo = VIMEO_ID.matcher(url);
        if (url.startsWith("https://www.dailymotion.com/video")) {
            new VideoInfoTask(url, false, new UrlResultHandler(browser)).execute();
        } else if (vimeo.find()) {
            OkHttpUtils.get().url("https://player.vimeo.com/video/" + vimeo.group(1) + "/config").build()
                    .execute(new VimeoResponseCallback(browser));
        } else if (!browser.downloadDatabase.getVideoItems().isEmpty()) {
            new RefreshVideoListRunnable(browser).run();
            browser.foundPanel.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(browser.context, R.string.browser_no_media, Toast.LENGTH_SHORT).show();
        }
    }

    /** Keeps a found item in the grab table and refreshes the sheet; callable from any thread. */
    public void prepareDownload(String fileName, String extension, String url) {
        // The page script and the WebView report the same media again and again; it is listed once.
        if (!downloadDatabase.isNewLink(url)) {
            return;
        }
        downloadDatabase.addVideoItem(fileName, extension, url);
        Activity activity = getActivity();
        if (activity != null) {
            // The refresh touches the adapter, so it runs on the UI thread even when the report
            // comes from the JS bridge or OkHttp.
            activity.runOnUiThread(new RefreshVideoListRunnable(this));
        }
    }

    public static void markDownloadStarted(BrowserFragment browser, boolean found) {
        browser.setMediaFound(found);
    }

    /** Shows or hides the found-media button; callable from any thread. */
    public void setMediaFound(boolean found) {
        // Null before onCreateView; post() moves the change onto the button's UI thread.
        if (mediaFoundButton != null) {
            mediaFoundButton.post(() -> mediaFoundButton.setVisibility(found ? View.VISIBLE : View.GONE));
        }
    }

    public void onDownloadStarted() {
        foundPanel.setVisibility(View.GONE);
    }

    /** 0: the name is taken, 1: the name is empty, 2: too many downloads running. */
    public void onDownloadRejected(int reason) {
        // Any reason other than 0 or 1 shows the download-limit text.
        int message = reason == 0 ? R.string.br_fileexit : reason == 1 ? R.string.br_validname : R.string.browser_download_limit;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which counts as offline.
        return info != null && info.isConnected();
    }

    public class BrowserClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The injector learns the new URL before any injection for this page; the other lines
            // reset the error view, the button and the sheet left from the last page.
            injector.setPageUrl(url);
            urlText.setText(url);
            errorView.setVisibility(View.GONE);
            showLoading(true);
            setMediaFound(false);
            foundPanel.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            showLoading(false);
            // Injection also runs on every progress step in BrowserChromeClient, so it can happen
            // many times for one page.
            injector.injectScript(view);
            String title = view.getTitle();
            if (title != null && !title.trim().isEmpty()) {
                // Slashes would break the file name: a title "Song / Live" gives "Song _
                // Live.mp3"; a blank title keeps the previous name.
                audioFileName = title.trim().replace('/', '_') + ".mp3";
            }
            // Read again so an incognito change made elsewhere applies before this visit is
            // written.
            loadSettings();
            if (!settings.getIncognitoOn()) {
                historyDatabase.addHistory(title, url);
            }
        }

        /** Also called when a page changes its address without loading (history.pushState). */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Only a changed URL resets the injector; a pushState to the same address leaves it as
            // it was.
            if (!injector.matchesPageUrl(url)) {
                injector.setPageUrl(url);
            }
            urlText.setText(url);
            // Each address change that matches the Dailymotion prefix starts a new VideoInfoTask,
            // including in-page navigations that never fire onPageStarted.
            if (url.startsWith("https://www.dailymotion.com/video")) {
                new VideoInfoTask(url, false, new UrlResultHandler(BrowserFragment.this)).execute();
            }
        }

        /** Resource URLs that look like media are checked with a HEAD request. */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            String page = view.getUrl();
            // Skips data:, blob: and other non-network URLs, resources seen before the page has a
            // URL, and any page or resource the filter rejects.
            if (!URLUtil.isNetworkUrl(url) || page == null || !urlFilter.isAllowed(page) || !urlFilter.isAllowed(url)) {
                return;
            }
            // getVideoExtension returns a value containing "novideo" for links that don't look
            // like media. Other links get an async HEAD request, and its callback runs on an
            // OkHttp thread.
            if (!MediaUtils.getVideoExtension(url).contains("novideo")) {
                httpClient.newCall(new Request.Builder().url(url).head().build())
                        .enqueue(new RedirectResolveCallback(BrowserFragment.this, url));
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Failed subresources are ignored; only a main-frame failure shows the error view, and
            // the reload sheet appears only when the device is offline.
            if (request.isForMainFrame()) {
                showLoading(false);
                errorView.setVisibility(View.VISIBLE);
                if (!isOnline()) {
                    reloadDialog.show();
                }
            }
        }
    }

    public class BrowserChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // Each progress step also injects the script again, so the page script is present
            // before onPageFinished fires.
            injector.injectScript(view);
        }
    }
}
