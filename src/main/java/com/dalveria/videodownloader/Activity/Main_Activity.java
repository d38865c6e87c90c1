/*
 * Runs the home screen of a browser app that also tracks downloads. It wires site shortcuts,
 * bottom navigation, the tab switcher and the home menu popup, and swaps fragments into the
 * main_fragment and second_fragment containers through the static fragmentManager. Many views and
 * data holders are static, so the static helpers such as openUrlInBrowser and updateDownloadCount
 * only work after onCreate has assigned them. Tabs live in the static tabList: inserts go to a
 * Room database on a background thread and are then reloaded through LoadTabsTask. onResume
 * rebuilds the history and bookmark pager and turns JSON lists in shared preferences into
 * bookmarkList, and onStart starts and binds the download service, which onDestroy unbinds.
 */
package com.dalveria.videodownloader.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.AdsManager;
import app.ads.DismissDialogClickListener;
import app.ads.ExitAppClickListener;
import com.dalveria.videodownloader.Fragment.MainSetting_Fragment;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.dalveria.videodownloader.Service.DownloadService;
import com.dalveria.videodownloader.WebApplication;
import app.bookmark.BookmarkDatabase;
import app.bookmark.BookmarkFragment;
import app.bookmark.BookmarkListFragment;
import app.talvatro.BrowserFragment;
import app.db.DownloadDatabase;
import app.reload.ReloadOptions;
import app.history.HistoryDatabase;
import app.history.HistoryFragment;
import app.history.HistoryListFragment;
import app.listeners.HistoryMenuClickListener;
import app.listeners.BackPressAdClosedListener;
import app.listeners.BackPressAdListener;
import app.listeners.BaseLocaleActivity;
import app.listeners.ClearHistoryMenuListener;
import app.listeners.ClearTabsTask;
import app.listeners.DesktopModeCheckListener;
import app.listeners.DownloadButtonClickListener;
import app.listeners.DownloadFragmentAdListener;
import app.listeners.BookmarkTabClickListener;
import app.listeners.NewHomeTabListener;
import app.listeners.HistoryTabClickListener;
import app.listeners.IncognitoCheckListener;
import app.listeners.LoadTabsTask;
import app.listeners.BookmarksMenuClickListener;
import app.listeners.CopySearchLinkListener;
import app.listeners.MainSettingsClickListener;
import app.listeners.MainWebSearchListener;
import app.listeners.OpenSettingsAdListener;
import app.listeners.RenameTabTask;
import app.listeners.SearchKeyListener;
import com.dalveria.videodownloader.main.SearchTextWatcher;
import com.dalveria.videodownloader.main.VoiceSearchClickListener;
import app.listeners.WebViewPauseOnAdClose;
import app.tabs.TabDatabaseHolder;
import app.tabs.TabDao;
import app.tabs.TabDaoImpl;
import app.tabs.TabHost;
import app.tabs.TabModel;
import app.util.Prefs;
import app.utils.DownloadUtils;
import app.videodownloader.util.MediaUtils;
import app.videodownloader.util.SettingsStore;
import com.browser.pro.videodownloader.videobrowser.R;
import com.google.android.material.snackbar.Snackbar;
import com.mlsdev.animatedrv.AnimatedRecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.room.RoomDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for every view registered with setOnClickListener(this) in
 * onCreate, and onClick tells them apart by view id.
 */
public class Main_Activity extends BaseLocaleActivity implements View.OnClickListener, TabHost {
    /**
     * Index into tabList of the tab on screen. takeTabScreenshot forces it to 0 when the list
     * holds at most one tab, and the close-all menu also sets it to 0.
     */
    public static int currentTabIndex;
    /**
     * Rebuilt from shared preferences on every onResume. Each map holds one bookmark under
     * titleKey and linkKey.
     */
    public static ArrayList<HashMap<String, String>> bookmarkList;
    /**
     * Static and shared by every instance of the activity. takeTabScreenshot indexes it with
     * currentTabIndex, and onResume shows its size as the tab count.
     */
    public static List<TabModel> tabList = new ArrayList<>();
    /**
     * Assigned in onCreate. Being static, they point at the views of the most recently created
     * activity.
     */
    public static LinearLayout backLayout, googleLayout, dailymotionLayout, instagramLayout, facebookLayout, vimeoLayout, tiktokLayout, forwardLayout, navigationHomeLayout, navigationDownloadLayout;
    /**
     * Set in onCreate from getSupportFragmentManager. openUrlInBrowser, openHistory and
     * openBookmarks all depend on it, so calling them before onCreate throws a
     * NullPointerException.
     */
    public static FragmentManager fragmentManager;
    /**
     * startPosition comes from the launching intent's "name" extra and defaults to 1. A value of 1
     * gives a pager with bookmarks only and shows safeLayout; any other value gives history then
     * bookmarks.
     */
    public static int startPosition, screenWidth;
    public static AppCompatActivity currentActivity;
    public static EditText searchEditText;
    public static HashMap<String, String> bookmarkMap;
    public static String titleKey = "title";
    public static String linkKey = "link";
    public static TextView downloadingCountText, tabCountText;
    /**
     * Created in onCreate and read by updateDownloadCount, onResume and onDestroy.
     */
    public static DownloadDatabase downloadDatabase;
    /**
     * Content URIs that onActivityResult deletes through the content resolver when request code 3
     * or 5 returns RESULT_OK. pendingDeleteUris is used for code 3 and pendingDeleteFiles for code
     * 5.
     */
    public static ArrayList<Uri> pendingDeleteUris, pendingDeleteFiles;
    /**
     * Float copies of the display size, passed as the capture size when takeTabScreenshot renders
     * a view to a bitmap.
     */
    public static float screenHeightF, screenWidthF;
    public static int screenHeight;
    public static AnimatedRecyclerView tabRecyclerView;
    public static RelativeLayout tabViewLayout;
    /**
     * Created on the thread that builds the activity, so posted runnables run on that thread.
     * onDestroy removes every callback still pending.
     */
    public final Handler handler = new Handler();
    /**
     * True only in the instance whose onStart actually bound the download service, so only that
     * instance unbinds in onDestroy.
     */
    public boolean serviceBound = false;
    public ImageView voiceImage, closeAllIcon, addTabIcon, showTabIcon;
    public ImageView homeIcon, folderIcon, settingIcon, backIcon, forwardIcon;
    /**
     * Set in onResume only when startPosition is not 1. Otherwise it keeps its previous value,
     * which is null on first start.
     */
    public HistoryListFragment historyFragment = null;
    public FrameLayout mainFragmentContainer;
    public View historyIndicator, bookmarkIndicator;
    public TextView twitterLabel, dailymotionLabel, googleLabel, tiktokLabel, facebookLabel, instagramLabel, settingLabel, nextLabel, historyMenuText;
    public RelativeLayout downloadsLayout, rvMainLayout;
    public HistoryDatabase historyDatabase;
    /**
     * Filled by the voice search result: searchUrl ends up as the search prefix and searchQuery as
     * prefix plus text.
     */
    public String searchQuery, searchUrl;
    /**
     * The activity window. Its status bar colour switches to colortab while the tab switcher is
     * shown and back to background when it is hidden.
     */
    public Window statusWindow;
    public TextView historyTab, bookmarkTab, tabTotalText;
    public TextView homeLabel, backLabel, folderLabel;
    public ViewPager viewPager;
    public ImageView historyImage, homeMenuImage;
    public View homePopupView;
    /**
     * The popup built on the latest tap of the home menu button, together with its content view.
     * Both are replaced on each tap.
     */
    public PopupWindow homePopup;
    public LinearLayout settingsNavLayout, safeLayout;
    /**
     * Loads the stored Setting_Modal. Its incognito and desktop-mode flags set the initial state
     * of the home menu switches.
     */
    public SettingsStore preferenceHelper;
    public Setting_Modal settingModal;

    /**
     * Opens this app's store listing through a market: URI built from the package name. If no
     * activity can handle that URI, it opens the web listing URL for the same package id instead.
     */
    public static void openPlayStore(Context context) {
        Uri uri = Uri.parse(Prefs.newBuilder("market://details?id=").append(context.getPackageName()).toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Prefs.newBuilder("http://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString())));
        }
    }

    /**
     * requireNonNull throws for a null activity before any task is created. The task itself is
     * started with an empty Void array.
     */
    public static void loadTabs(Main_Activity activity) {
        Objects.requireNonNull(activity);
        Log.d("nnnnnnnnnnnnnnn", "getTabs :::  ");
        new LoadTabsTask(activity).execute(new Void[0]);
    }

    /**
     * Replaces whatever sits in main_fragment with a new BrowserFragment, tagged and back-stacked
     * as "Browser". Other methods find it by that tag, and popBackStack returns to home.
     */
    public static void openUrlInBrowser(String url) {
        // The URL travels through a single static slot, not fragment arguments. It is set before
        // the transaction, and a second call made before the fragment reads it overwrites the
        // first URL.
        BrowserFragment.pendingUrl = url;
        BrowserFragment fragment = new BrowserFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, fragment, "Browser");
        transaction.addToBackStack("Browser");
        transaction.commit();

    }

    /**
     * Pauses the shared WebView, then shows a HistoryFragment in second_fragment under the
     * back-stack name "History". Back navigation pops it off again.
     */
    public static void openHistory() {
        WebView webView = BrowserFragment.webView;
        if (webView != null) {
            webView.onPause();
        }
        HistoryFragment fragment = new HistoryFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.second_fragment, fragment, "History");
        transaction.addToBackStack("History");
        transaction.commit();

    }

    /**
     * Same sequence as openHistory, but for a BookmarkFragment tagged and back-stacked as
     * "Bookmark".
     */
    public static void openBookmarks() {
        WebView webView = BrowserFragment.webView;
        if (webView != null) {
            webView.onPause();
        }
        BookmarkFragment fragment = new BookmarkFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.second_fragment, fragment, "Bookmark");
        transaction.addToBackStack("Bookmark");
        transaction.commit();

    }

    /**
     * Shows the number of stored downloads as a badge. For example, 3 downloads make the text "3"
     * visible, while 0 hides the badge with GONE. getDownloads is called twice, once for the check
     * and once for the text.
     */
    public static void updateDownloadCount() {
        if (downloadDatabase.getDownloads().size() >= 1) {
            downloadingCountText.setVisibility(View.VISIBLE);
            downloadingCountText.setText(String.valueOf(downloadDatabase.getDownloads().size()));
            return;
        }
        downloadingCountText.setVisibility(View.GONE);
    }

    /**
     * Builds a dialog that cannot be cancelled, so only the OK button, which simply dismisses it,
     * closes it. The OK label is a fixed string, not a resource.
     */
    public static void showAlert(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(activity.getString(R.string.alert));
        builder.setMessage(activity.getString(R.string.alt_01));
        builder.setCancelable(false);
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };

        builder.setPositiveButton("OK", dismissListener);
        builder.create().show();
    }

    /**
     * Puts the link on the clipboard under the label "Link" and confirms with a snackbar. Any
     * exception in the try block is printed and swallowed, so on failure no snackbar appears. A
     * null activity still throws, because that check sits outside the try.
     */
    public static void copyLink(Main_Activity activity, String link) {
        Objects.requireNonNull(activity);
        try {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
            Objects.requireNonNull(clipboardManager);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Link", link));
            activity.showSnackbar(activity.getString(R.string.copylink));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps error codes 0 to 3 to string resources. For example, 2 gives the queuelimit text, while
     * any other code such as 4 or -1 returns null, which callers must handle.
     */
    public String getErrorMessage(int errorCode) {
        int messageResId;
        if (errorCode == 0) {
            messageResId = R.string.br_fileexit;
        } else if (errorCode == 1) {
            messageResId = R.string.br_validname;
        } else if (errorCode == 2) {
            messageResId = R.string.queuelimit;
        } else if (errorCode != 3) {
            return null;
        } else {
            messageResId = R.string.insuff;
        }
        return getString(messageResId);
    }

    /**
     * Inserts the tab on a background thread, then reloads the tabs on the main thread in
     * onPostExecute. tabList only shows the new tab after that reload has finished.
     */
    public void addTab(TabModel tab) {
        Log.d("tttttttttttttttt", "addTabToDrawer ::::::   ");
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void[] params) {
                Activity activity = Main_Activity.this;
                if (activity != null) {
                    TabDao tabDao = TabDatabaseHolder.getInstance(activity.getApplicationContext()).database.getTabDao();
                    // Casts to TabDaoImpl to reach its roomDatabase and insertAdapter directly.
                    // This throws ClassCastException if getTabDao ever returns a different
                    // implementation.
                    TabDaoImpl tabDaoImpl = (TabDaoImpl) tabDao;
                    RoomDatabase database = tabDaoImpl.roomDatabase;
                    // insert the tab inside a database transaction
                    database.assertNotSuspendingTransaction();
                    database.beginTransaction();
                    try {
                        tabDaoImpl.insertAdapter.insert(tab);
                        // The transaction is marked successful only after the insert returns.
                        // endTransaction in finally then commits, or rolls back if the insert
                        // threw, and always releases the transaction.
                        tabDaoImpl.roomDatabase.setTransactionSuccessful();
                    } finally {
                        tabDaoImpl.roomDatabase.endTransaction();
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Reloading starts only after the insert has finished, so the loaded tabs include
                // the new row.
                Main_Activity.loadTabs(Main_Activity.this);
            }
        }.execute(new Void[0]);
    }

    /**
     * Shows the message in a short snackbar over the main layout.
     */
    public void showSnackbar(String message) {
        Snackbar.make(findViewById(R.id.rv_main), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * When the browser fragment is visible, stores a screenshot, title and URL of the page into
     * the current tab. Otherwise it stores a home-screen entry with a screenshot of the home
     * layout. The tab is then saved through RenameTabTask and the tab switcher is shown.
     */
    public void takeTabScreenshot() {

        Fragment fragment = fragmentManager.findFragmentByTag("Browser");
        if ((fragment instanceof BrowserFragment) && fragment.isVisible()) {
            Log.d("nnnnnnnnnnn", Prefs.newBuilder("agentWeb1   ").append(BrowserFragment.webView).toString());
            WebView webView = BrowserFragment.webView;
            if (webView != null) {
                // Pauses the page before the capture. It stays paused until something calls
                // onResume on the WebView.
                webView.onPause();
            }
            // RGB_565 uses 2 bytes per pixel and drops alpha. A 1080 by 2280 capture therefore
            // takes about 4.9 MB instead of about 9.8 MB with ARGB_8888.
            Bitmap captureView = MediaUtils.captureView(BrowserFragment.contentView, screenWidthF, screenHeightF, Bitmap.Config.RGB_565);
            byte[] screenshotBytes = null;

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect. If compress returns
            // false, screenshotBytes stays null and the tab's icon becomes null.
            if (captureView.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)) {
                screenshotBytes = byteArrayOutputStream.toByteArray();
            }
            // With zero or one tab the index is forced to 0. tabList must still hold at least one
            // entry, because get(0) on an empty list throws.
            if (tabList.size() <= 1) {
                currentTabIndex = 0;
            }
            TabModel browserTab = tabList.get(currentTabIndex);
            browserTab.title = BrowserFragment.webView.getTitle();
            browserTab.url = BrowserFragment.webView.getUrl();
            browserTab.icon = screenshotBytes;
            new RenameTabTask(this, browserTab).execute(new Void[0]);
        } else {
            // This branch does not adjust the index, so currentTabIndex must already be within
            // tabList.
            Log.e("nnnnnnnnnnn", Prefs.newBuilder("else ...............    ").append(tabList.size()).toString());
            TabModel homeTab = tabList.get(currentTabIndex);
            homeTab.title = getString(R.string.HOME_SCREEN);
            homeTab.icon = MediaUtils.toPngBytes(MediaUtils.captureView(rvMainLayout, screenWidthF, screenHeightF, Bitmap.Config.RGB_565));
            // The home-screen entry stores an empty URL, unlike browser tabs, which store the page
            // URL.
            homeTab.url = "";
            new RenameTabTask(this, homeTab).execute(new Void[0]);
        }
        // The switcher is shown right away, while RenameTabTask may still be running.
        tabViewLayout.setVisibility(View.VISIBLE);
        statusWindow.setStatusBarColor(ContextCompat.getColor(this, R.color.colortab));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 is the voice-search request code. The first recognised phrase is put into the
        // search box and then turned into a Google search URL.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            // getStringArrayListExtra reads the recogniser's result list, which may contain
            // several phrases. Only the first one is used below.
            ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (!results.isEmpty()) {
                // searchUrl briefly holds the spoken text and is then reused for the prefix. For
                // example, saying "cats" puts "cats" in the box and makes searchQuery the prefix
                // followed by "cats".
                searchUrl = results.get(0);
                searchEditText.setText(searchUrl);
                searchUrl = "https://www.google.com/search?q=";
                searchQuery = searchUrl + searchEditText.getText().toString();
                // The browser opens 1500 ms later on the handler's thread. searchQuery is read
                // when the runnable runs, so a change to it before then takes effect.
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Main_Activity.openUrlInBrowser(Main_Activity.this.searchQuery);
                    }
                }, 1500);
                // Reached only when at least one phrase came back. With an empty result list the
                // voice button's enabled state is left unchanged.
                voiceImage.setEnabled(true);
            }
        }
        // Checked on its own, separate from the voice branch. For request code 3 or 5 it deletes
        // every URI in the matching list and shows one toast per entry, and null entries show
        // "null" instead of being deleted.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                Iterator<Uri> it = pendingDeleteUris.iterator();
                while (it.hasNext()) {
                    Uri uri = it.next();
                    if (uri != null) {
                        getContentResolver().delete(uri, null);
                        Toast.makeText(this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 5) {
                Iterator<Uri> fileIterator = pendingDeleteFiles.iterator();
                while (fileIterator.hasNext()) {
                    Uri fileUri = fileIterator.next();
                    if (fileUri != null) {
                        getContentResolver().delete(fileUri, null);
                        Toast.makeText(this, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        AdsManager.showBackAd(this, new BackPressAdListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_tab:
                // Hides the switcher and restores the normal status bar colour before the new tab
                // is created.
                tabViewLayout.setVisibility(View.GONE);
                statusWindow.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
                Fragment fragment = fragmentManager.findFragmentByTag("Browser");
                // Pops a visible browser fragment so that the home layout is what the screenshot
                // below captures.
                if ((fragment instanceof BrowserFragment) && fragment.isVisible()) {
                    fragmentManager.popBackStack();
                }
                TabModel tabModel = new TabModel();
                tabModel.url = "";
                tabModel.title = getString(R.string.HOME_SCREEN);
                // The new tab's icon is a small 100 by 120 capture of the home layout.
                // takeTabScreenshot uses the full screen size instead.
                tabModel.icon = MediaUtils.toPngBytes(MediaUtils.captureView(rvMainLayout, 100.0f, 120.0f, Bitmap.Config.RGB_565));
                tabModel.id = 0;
                addTab(tabModel);
                // The toast is shown immediately, while the insert in addTab is still running in
                // the background.
                Toast.makeText(this, "Tab add Sucessfully....!", Toast.LENGTH_SHORT).show();

                return;

            case R.id.dailymotion:
                openUrlInBrowser("https://www.dailymotion.com/");
                return;
            case R.id.facebook:
                openUrlInBrowser("https://m.facebook.com/");
                return;
            // Highlights only the folder item, swaps the home areas for the rel and fragments
            // containers, and then shows an ad with DownloadFragmentAdListener as the callback.
            case R.id.navigation_download:
                Prefs.setTextColor(this, R.color.greyTextColor, homeLabel);
                Prefs.setTextColor(this, R.color.appColor, folderLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, backLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, nextLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, settingLabel);
                Prefs.setImage(this, R.drawable.home_unselected, homeIcon);
                Prefs.setImage(this, R.drawable.folder_selected, folderIcon);
                Prefs.setImage(this, R.drawable.setting_unselected, settingIcon);
                Prefs.setImage(this, R.drawable.back_unselected, backIcon);
                forwardIcon.setImageDrawable(getResources().getDrawable(R.drawable.next_unselected));
                findViewById(R.id.relbottom).setVisibility(View.GONE);
                findViewById(R.id.rel).setVisibility(View.VISIBLE);
                findViewById(R.id.second).setVisibility(View.GONE);
                findViewById(R.id.first).setVisibility(View.GONE);
                findViewById(R.id.fragments).setVisibility(View.VISIBLE);
                AdsManager.showAd(this, DownloadFragmentAdListener.INSTANCE);
                return;
            // Highlights the back item and hides the fragments area. If a WebView exists, it goes
            // back in the page history, or pops the back stack when there is no history. The page
            // logic below only runs when a WebView exists.
            case R.id.first:
                findViewById(R.id.second).setVisibility(View.VISIBLE);
                findViewById(R.id.first).setVisibility(View.VISIBLE);
                findViewById(R.id.fragments).setVisibility(View.GONE);
                findViewById(R.id.relbottom).setVisibility(View.GONE);
                findViewById(R.id.rel).setVisibility(View.GONE);
                Prefs.setTextColor(this, R.color.greyTextColor, homeLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, folderLabel);
                Prefs.setTextColor(this, R.color.appColor, backLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, nextLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, settingLabel);
                Prefs.setImage(this, R.drawable.home_unselected, homeIcon);
                Prefs.setImage(this, R.drawable.folder_unselected, folderIcon);
                Prefs.setImage(this, R.drawable.setting_unselected, settingIcon);
                Prefs.setImage(this, R.drawable.back_selected, backIcon);
                Prefs.setImage(this, R.drawable.next_unselected, forwardIcon);
                if (BrowserFragment.webView != null) {
                    WebView webView = BrowserFragment.webView;
                    if (BrowserFragment.webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        fragmentManager.popBackStack();
                    }
                    // Uses the same page rule as onResume: startPosition 1 gives one bookmarks
                    // page, anything else gives history on page 0 and bookmarks on page 1. Unlike
                    // onResume, historyFragment is not updated here.
                    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
                    if (startPosition == 1) {
                        safeLayout.setVisibility(View.VISIBLE);
                        Fragment bookmarkPage = new BookmarkListFragment();
                        String bookmarkTitle = getResources().getString(R.string.bookmarks);
                        adapter.fragments.add(bookmarkPage);
                        adapter.titles.add(bookmarkTitle);
                    } else {
                        safeLayout.setVisibility(View.GONE);
                        Fragment historyPage = new HistoryListFragment();
                        String historyTitle = getResources().getString(R.string.history);
                        adapter.fragments.add(historyPage);
                        adapter.titles.add(historyTitle);
                        Fragment bookmarkPage = new BookmarkListFragment();
                        String bookmarkTitle = getResources().getString(R.string.bookmarks);
                        adapter.fragments.add(bookmarkPage);
                        adapter.titles.add(bookmarkTitle);
                    }
                    viewPager.setAdapter(adapter);
                    return;
                }
                return;
            case R.id.linearInstagram:
                openUrlInBrowser("https://www.instagram.com/instagram/?hl=en");
                return;
            // Shows every area, highlights the next item, and goes forward only when a WebView
            // exists and has forward history. Otherwise the tap only changes the highlight.
            case R.id.second:
                findViewById(R.id.second).setVisibility(View.VISIBLE);
                findViewById(R.id.first).setVisibility(View.VISIBLE);
                findViewById(R.id.fragments).setVisibility(View.VISIBLE);
                findViewById(R.id.relbottom).setVisibility(View.VISIBLE);
                findViewById(R.id.rel).setVisibility(View.VISIBLE);
                Prefs.setTextColor(this, R.color.greyTextColor, homeLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, folderLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, backLabel);
                Prefs.setTextColor(this, R.color.appColor, nextLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, settingLabel);
                Prefs.setImage(this, R.drawable.home_unselected, homeIcon);
                Prefs.setImage(this, R.drawable.folder_unselected, folderIcon);
                Prefs.setImage(this, R.drawable.setting_unselected, settingIcon);
                Prefs.setImage(this, R.drawable.back_unselected, backIcon);
                Prefs.setImage(this, R.drawable.next_selected, forwardIcon);
                if (BrowserFragment.webView != null && BrowserFragment.webView.canGoForward()) {
                    BrowserFragment.webView.goForward();
                }
                return;
            case R.id.imgHomeMenu:

                // A fresh popup is inflated on every tap, and its labels are filled with localized
                // text.
                LayoutInflater inflater = LayoutInflater.from(Main_Activity.this);
                View popupView = inflater.inflate(R.layout.layout_home_popup, null, false);
                TextView txtSetting = popupView.findViewById(R.id.txt_setting);
                TextView txtRefresh = popupView.findViewById(R.id.txt_refresh);
                TextView txtCopy = popupView.findViewById(R.id.txt_copy);
                TextView txtInco = popupView.findViewById(R.id.lbl_inco);
                historyMenuText = popupView.findViewById(R.id.txt_history);
                TextView txtBookmark = popupView.findViewById(R.id.txt_bookmark);
                TextView txtClear = popupView.findViewById(R.id.txt_clear);
                TextView txtShare = popupView.findViewById(R.id.txt_share);
                TextView txtDesktopmode = popupView.findViewById(R.id.lbl_desktop_mode);
                historyImage = popupView.findViewById(R.id.img_history);

                txtSetting.setText(getLocalizedText(R.string.setting));
                txtRefresh.setText(getLocalizedText(R.string.refresh));
                txtCopy.setText(getLocalizedText(R.string.br_copy_link));
                txtInco.setText(getLocalizedText(R.string.incognito));
                historyMenuText.setText(getLocalizedText(R.string.history));
                txtBookmark.setText(getLocalizedText(R.string.br_));
                txtClear.setText(getLocalizedText(R.string.clear_history));
                txtShare.setText(getLocalizedText(R.string.br_sharelink));
                txtDesktopmode.setText(getLocalizedText(R.string.desktop));

                Switch switchIncognito = popupView.findViewById(R.id.switchIncognitoMode);
                // Each switch's checked state comes from a new loadSettings call, reflecting the
                // stored settings at the moment the popup opens.
                switchIncognito.setChecked(preferenceHelper.loadSettings().getIncognitoOn());

                Switch switchDesktop = popupView.findViewById(R.id.switchDesktopMode);
                switchDesktop.setChecked(preferenceHelper.loadSettings().getDesktopModeOn());

                RelativeLayout relRefresh = popupView.findViewById(R.id.rel_refresh);
                // The refresh row is hidden in this menu.
                relRefresh.setVisibility(View.GONE);
                RelativeLayout relBookmars = popupView.findViewById(R.id.relBookmars);
                relBookmars.setOnClickListener(new BookmarksMenuClickListener(Main_Activity.this));
                RelativeLayout relCopyLink = popupView.findViewById(R.id.relCopyLink);
                relCopyLink.setOnClickListener(new CopySearchLinkListener(Main_Activity.this));
                RelativeLayout relAddBookmark = popupView.findViewById(R.id.reladdbookmark);
                relAddBookmark.setOnClickListener(new NewHomeTabListener(Main_Activity.this));
                RelativeLayout relShare = popupView.findViewById(R.id.relShare);
                relShare.setOnClickListener(new MainWebSearchListener(Main_Activity.this));
                RelativeLayout relHistory = popupView.findViewById(R.id.relHistory);
                // The history row's listener is also given the popup view, so it can work on the
                // same inflated layout.
                relHistory.setOnClickListener(new HistoryMenuClickListener(Main_Activity.this, popupView));
                RelativeLayout relClearHistory = popupView.findViewById(R.id.relClearHistory);
                relClearHistory.setOnClickListener(new ClearHistoryMenuListener(Main_Activity.this));
                RelativeLayout relSetting = popupView.findViewById(R.id.relSetting);
                relSetting.setOnClickListener(new MainSettingsClickListener(Main_Activity.this));

                // The check listeners are attached only after setChecked has applied the stored
                // state. Attaching them earlier would fire them for that initial state.
                switchDesktop.setOnCheckedChangeListener(new DesktopModeCheckListener(Main_Activity.this));
                switchIncognito.setOnCheckedChangeListener(new IncognitoCheckListener(Main_Activity.this));

                homePopupView = popupView;
                homePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                homePopup.setOutsideTouchable(true);
                // The popup opens anchored below the menu button, sized to its content.
                homePopup.showAsDropDown((ImageView) findViewById(R.id.imgHomeMenu));
                return;
            case R.id.imgShowTab:
                // takeTabScreenshot is passed as the callback, so the tab switcher opens through
                // AdsManager rather than directly from this tap.
                AdsManager.showAd(this, this::takeTabScreenshot);
                return;
            case R.id.cloasall:
                // The popup menu is anchored to the tapped icon.
                PopupMenu popup = new PopupMenu(this, view);
                popup.getMenuInflater().inflate(R.menu.popup_menu_tabs, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Every item except delete is marked as handled and does nothing.
                        if (menuItem.getItemId() != R.id.delete) {
                            return true;
                        }
                        Fragment fragment = fragmentManager.findFragmentByTag("Browser");
                        if ((fragment instanceof BrowserFragment) && fragment.isVisible()) {
                            // The visible browser is popped first, so the home layout is showing
                            // once all tabs are gone.
                            fragmentManager.popBackStack();
                        }
                        currentTabIndex = 0;
                        // Tabs are cleared in the background. The index was reset beforehand, so
                        // it is already 0 by the time the list is repopulated.
                        new ClearTabsTask(Main_Activity.this).execute(new Void[0]);
                        tabViewLayout.setVisibility(View.GONE);
                        statusWindow.setStatusBarColor(ContextCompat.getColor(Main_Activity.this, R.color.background));

                        Toast.makeText(Main_Activity.this, "Close All Tab Sucessfully....!", Toast.LENGTH_SHORT).show();
                        popup.dismiss();

                        return true;
                    }
                });
                popup.show();
                return;
            case R.id.linearGoogle:
                openUrlInBrowser("https://www.google.com/");
                return;
            case R.id.linearTiktok:
                openUrlInBrowser("https://www.tiktok.com/");
                return;
            // Highlights the home item, refreshes the download badge, pops a visible browser
            // fragment and resumes the static WebView if one is set.
            case R.id.navigation_home:
                findViewById(R.id.second).setVisibility(View.VISIBLE);
                findViewById(R.id.first).setVisibility(View.VISIBLE);
                findViewById(R.id.fragments).setVisibility(View.GONE);
                Prefs.setTextColor(this, R.color.appColor, homeLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, folderLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, backLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, nextLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, settingLabel);
                Prefs.setImage(this, R.drawable.home_selected, homeIcon);
                Prefs.setImage(this, R.drawable.folder_unselected, folderIcon);
                Prefs.setImage(this, R.drawable.setting_unselected, settingIcon);
                Prefs.setImage(this, R.drawable.back_unselected, backIcon);
                forwardIcon.setImageDrawable(getResources().getDrawable(R.drawable.next_unselected));
                updateDownloadCount();
                Fragment browserFragment = fragmentManager.findFragmentByTag("Browser");
                if ((browserFragment instanceof BrowserFragment) && browserFragment.isVisible()) {
                    fragmentManager.popBackStack();
                }
                if (BrowserFragment.webView != null) {
                    BrowserFragment.webView.onResume();
                    return;
                }
                return;
            // Reads the static incognitoSwitch and settingsManager of MainSetting_Fragment. That
            // fragment must already have set them, or this tap throws a NullPointerException.
            case R.id.navigation_settings:
                findViewById(R.id.second).setVisibility(View.GONE);
                findViewById(R.id.first).setVisibility(View.GONE);
                findViewById(R.id.fragments).setVisibility(View.VISIBLE);
                findViewById(R.id.relbottom).setVisibility(View.VISIBLE);
                findViewById(R.id.rel).setVisibility(View.GONE);
                MainSetting_Fragment.incognitoSwitch.setChecked(MainSetting_Fragment.settingsManager.loadSettings().getIncognitoOn());
                // The ad is shown with WebViewPauseOnAdClose as the callback before the bottom bar
                // highlight changes to settings.
                AdsManager.showAd(this, WebViewPauseOnAdClose.INSTANCE);
                Prefs.setTextColor(this, R.color.greyTextColor, homeLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, folderLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, backLabel);
                Prefs.setTextColor(this, R.color.greyTextColor, nextLabel);
                Prefs.setTextColor(this, R.color.appColor, settingLabel);
                Prefs.setImage(this, R.drawable.home_unselected, homeIcon);
                Prefs.setImage(this, R.drawable.folder_unselected, folderIcon);
                Prefs.setImage(this, R.drawable.setting_selected, settingIcon);
                Prefs.setImage(this, R.drawable.back_unselected, backIcon);
                Prefs.setImage(this, R.drawable.next_unselected, forwardIcon);
                return;
            case R.id.settings:

                // Settings open only through the ad callback in OpenSettingsAdListener.
                AdsManager.showAd(Main_Activity.this, new OpenSettingsAdListener(Main_Activity.this));
                return;
            case R.id.vimeo:
                openUrlInBrowser("https://publish.twitter.com");
                return;
            default:
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        this.statusWindow = getWindow();
        // The exit dialog is rebuilt each time an activity is created and kept in a static field,
        // where it keeps a reference to this activity.
        AdsManager.AdPresenter.dialog = new Dialog(this, R.style.FullWidthDialog);
        // FEATURE_NO_TITLE must be requested before setContentView.
        AdsManager.AdPresenter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AdsManager.AdPresenter.dialog.setCancelable(false);
        AdsManager.AdPresenter.dialog.setContentView(R.layout.dialog_exit);
        TextView noText = AdsManager.AdPresenter.dialog.findViewById(R.id.iv_no);
        TextView yesText = AdsManager.AdPresenter.dialog.findViewById(R.id.iv_yes);
        ViewGroup container = AdsManager.AdPresenter.dialog.findViewById(R.id.container_native_view);
        AdsManager.BannerAd currentBanner = AdsManager.bannerAd;
        // The native ad view is filled only if a banner was already loaded at this point. loadAds
        // is called later in this method.
        if (currentBanner != null) {
            AdsManager.BannerAd.populateNativeView(currentBanner, this, container);
        }
        noText.setOnClickListener(new DismissDialogClickListener());
        yesText.setOnClickListener(new ExitAppClickListener(this));
        // EventBus rejects a subscriber class that has no @Subscribe method, and getMessage
        // provides one. onDestroy unregisters this instance.
        EventBus.getDefault().register(this);
        // Both flags are needed for setStatusBarColor to take effect.
        this.statusWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.statusWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.statusWindow.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        // Pixel size of the default display, stored both as ints and as floats. The floats serve
        // as the capture size for tab screenshots.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightPixels = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = heightPixels;
        screenWidthF = displayMetrics.widthPixels;
        screenHeightF = heightPixels;
        setContentView(R.layout.activity_main);
        AdsManager.loadAds(this);

        this.viewPager = findViewById(R.id.viewpager);
        this.historyTab = findViewById(R.id.txt_history);
        this.bookmarkTab = findViewById(R.id.txt_bookmark);
        this.tabTotalText = findViewById(R.id.tabTotalText);
        this.bookmarkIndicator = findViewById(R.id.viewBookmark);
        this.historyIndicator = findViewById(R.id.viewHistory);
        this.voiceImage = findViewById(R.id.voice_img);
        RelativeLayout dateLayout = findViewById(R.id.lerDate);
        TextView dateText = findViewById(R.id.dateTxt);

        // Read once per creation. onResume and the back tap use it to choose the pager pages.
        startPosition = getIntent().getIntExtra("name", 1);
        Log.i("TAG", Prefs.newBuilder("POSITION INT: ").append(startPosition).toString());
        // Taps on the back tab go through BackPressHandler, which shows the back ad.
        findViewById(R.id.back_tab).setOnClickListener(new BackPressHandler());
        currentActivity = this;
        downloadDatabase = new DownloadDatabase(this);
        rvMainLayout = findViewById(R.id.rv_main);
        this.downloadsLayout = findViewById(R.id.relDownloads);
        downloadsLayout.setOnClickListener(new DownloadButtonClickListener(this));

        mainFragmentContainer = findViewById(R.id.main_fragment);
        dailymotionLayout = findViewById(R.id.dailymotion);
        tiktokLayout = findViewById(R.id.linearTiktok);
        googleLayout = findViewById(R.id.linearGoogle);
        googleLabel = findViewById(R.id.txt_google);
        downloadingCountText = findViewById(R.id.lblDownloadingTask);
        twitterLabel = findViewById(R.id.txt_twitter);
        dailymotionLabel = findViewById(R.id.txt_daily);
        tiktokLabel = findViewById(R.id.txt_tiktok);
        facebookLabel = findViewById(R.id.txt_facebook);
        instagramLabel = findViewById(R.id.txt_insta);
        nextLabel = findViewById(R.id.txt_next);
        homeLabel = findViewById(R.id.txt_home);
        backLabel = findViewById(R.id.txt_back);
        folderLabel = findViewById(R.id.txt_folder);
        settingLabel = findViewById(R.id.txt_setting);
        dailymotionLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        tiktokLayout.setOnClickListener(this);

        instagramLayout = findViewById(R.id.linearInstagram);
        instagramLayout.setOnClickListener(this);
        facebookLayout = findViewById(R.id.facebook);
        facebookLayout.setOnClickListener(this);
        vimeoLayout = findViewById(R.id.vimeo);
        vimeoLayout.setOnClickListener(this);
        homeMenuImage = findViewById(R.id.imgHomeMenu);
        safeLayout = findViewById(R.id.layout_safe);
        homeMenuImage.setOnClickListener(this);
        this.historyDatabase = new HistoryDatabase(this);
        new BookmarkDatabase(this);
        closeAllIcon = findViewById(R.id.cloasall);
        closeAllIcon.setOnClickListener(this);
        addTabIcon = findViewById(R.id.add_tab);
        addTabIcon.setOnClickListener(this);
        tabViewLayout = findViewById(R.id.tabview);
        // The tab view is registered too, although onClick has no case for its id.
        tabViewLayout.setOnClickListener(this);
        tabRecyclerView = findViewById(R.id.recyclerViewTabs);
        showTabIcon = findViewById(R.id.imgShowTab);
        tabCountText = findViewById(R.id.count_text);
        showTabIcon.setOnClickListener(this);

        backLayout = findViewById(R.id.first);
        backLayout.setOnClickListener(this);
        forwardLayout = findViewById(R.id.second);
        forwardLayout.setOnClickListener(this);
        navigationHomeLayout = findViewById(R.id.navigation_home);
        this.settingsNavLayout = findViewById(R.id.navigation_settings);
        navigationHomeLayout.setOnClickListener(this);
        settingsNavLayout.setOnClickListener(this);
        navigationDownloadLayout = findViewById(R.id.navigation_download);
        navigationDownloadLayout.setOnClickListener(this);
        this.preferenceHelper = new SettingsStore(this);
        this.settingModal = this.preferenceHelper.loadSettings();

        // loadTabs runs as an AsyncTask. Its main-thread completion cannot run before onCreate
        // returns, so the fields assigned below are set by then.
        loadTabs(this);
        fragmentManager = getSupportFragmentManager();
        getSupportFragmentManager();
        homeIcon = findViewById(R.id.ihome);
        folderIcon = findViewById(R.id.ifolder);
        settingIcon = findViewById(R.id.isetting);
        backIcon = findViewById(R.id.navigation_back);
        forwardIcon = findViewById(R.id.navigation_forward);
        voiceImage.setOnClickListener(new VoiceSearchClickListener(this));
        // With no speech recogniser installed the voice button is turned off.
        if (getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).size() == 0) {
            voiceImage.setEnabled(false);
        }
        searchEditText = findViewById(R.id.main_editTextSearch);
        searchEditText.setOnKeyListener(new SearchKeyListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        // Only onPageSelected does anything: it moves the text colour and underline indicator to
        // the selected page.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // page 0 is the history page, any other page the bookmarks
            @Override
            public void onPageSelected(int page) {
                if (page == 0) {
                    Prefs.setTextColor(Main_Activity.this, R.color.appColor, Main_Activity.this.historyTab);
                    Prefs.setTextColor(Main_Activity.this, R.color.viewLine, Main_Activity.this.bookmarkTab);
                    Main_Activity.this.historyIndicator.setVisibility(View.VISIBLE);
                    Main_Activity.this.bookmarkIndicator.setVisibility(View.GONE);
                    return;
                }
                Prefs.setTextColor(Main_Activity.this, R.color.viewLine, Main_Activity.this.historyTab);
                Prefs.setTextColor(Main_Activity.this, R.color.appColor, Main_Activity.this.bookmarkTab);
                Main_Activity.this.historyIndicator.setVisibility(View.GONE);
                Main_Activity.this.bookmarkIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int value) {
            }
        });
        // The history and bookmark tab labels get their own listeners, separate from the pager's
        // page listener.
        this.historyTab.setOnClickListener(new HistoryTabClickListener(this));
        this.bookmarkTab.setOnClickListener(new BookmarkTabClickListener(this));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        DownloadUtils.deleteDir(DownloadUtils.getThumbnailFolder(this));
        // clearGrabs is called only when countGrabs reports at least one grab.
        if (downloadDatabase.countGrabs() > 0) {
            downloadDatabase.clearGrabs();
        }
        if (this.serviceBound) {
            unbindService(WebApplication.getInstance().serviceConnection);
            // Reset so that a repeated call does not unbind twice.
            this.serviceBound = false;
        }
        // unbind the file download service when no download task is left
        FileDownloader.getImpl().unBindServiceIfIdle();
        // Removes every pending callback, so a delayed voice search does not run after the
        // activity is gone.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BrowserFragment.webView != null) {
            BrowserFragment.webView.onResume();
        }
        Log.i("TabModel====", Prefs.newBuilder("onResume: ").append(tabList.size()).toString());
        this.tabTotalText.setText(String.valueOf(tabList.size()));
        // FragmentPagerAdapter calls getItem only for positions that have no fragment in the
        // manager yet. A new adapter may therefore show page fragments attached earlier rather
        // than the ones added here.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        if (startPosition == 1) {
            this.safeLayout.setVisibility(View.VISIBLE);
            Fragment bookmarkPage = new BookmarkListFragment();
            String bookmarkTitle = getResources().getString(R.string.bookmarks);
            adapter.fragments.add(bookmarkPage);
            adapter.titles.add(bookmarkTitle);
        } else {
            this.safeLayout.setVisibility(View.GONE);
            // Only the history page is kept in a field, so other code can reach the current
            // history list.
            Fragment historyPage = historyFragment = new HistoryListFragment();
            String historyTitle = getResources().getString(R.string.history);
            adapter.fragments.add(historyPage);
            adapter.titles.add(historyTitle);
            Fragment bookmarkPage = new BookmarkListFragment();
            String bookmarkTitle = getResources().getString(R.string.bookmarks);
            adapter.fragments.add(bookmarkPage);
            adapter.titles.add(bookmarkTitle);
        }
        this.viewPager.setAdapter(adapter);
        searchEditText.setHint(getLocalizedText(R.string.search_or_enter_url));
        googleLabel.setText(getLocalizedText(R.string.google));
        twitterLabel.setText(getLocalizedText(R.string.twitter));
        dailymotionLabel.setText(getLocalizedText(R.string.dailymotion));
        tiktokLabel.setText(getLocalizedText(R.string.tiktok));
        facebookLabel.setText(getLocalizedText(R.string.facebook));
        instagramLabel.setText(getLocalizedText(R.string.instagram));
        settingLabel.setText(getLocalizedText(R.string.setting));
        backLabel.setText(getLocalizedText(R.string.back));
        nextLabel.setText(getLocalizedText(R.string.next));
        homeLabel.setText(getLocalizedText(R.string.home));
        folderLabel.setText(getLocalizedText(R.string.folder));
        updateDownloadCount();
        Log.e("TAG", "onResume: " + downloadDatabase.getDownloads().size());
        // Bookmarks are stored as two JSON string arrays under BrowserFragment's keys in the
        // "PREFERENCES" file.
        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String linksJson = sharedPreferences.getString(BrowserFragment.LINKS_KEY, null);
        String titlesJson = sharedPreferences.getString(BrowserFragment.TITLES_KEY, null);
        bookmarkList = new ArrayList<>();
        // Both arrays must be present. If either one is missing, bookmarkList stays empty.
        if (!(linksJson == null || titlesJson == null)) {
            Gson gson = new Gson();
            ArrayList<String> links = gson.fromJson(linksJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titles = gson.fromJson(titlesJson, new TypeToken<ArrayList<String>>() {
            }.getType());
            // titles is read by link index, so it needs at least as many entries as links. An
            // empty title becomes "Bookmark n" with n counted from 1, for example "Bookmark 3" for
            // the third entry.
            for (int i = 0; i < links.size(); i++) {
                // A new map is created for each bookmark, which leaves the static bookmarkMap
                // pointing at the last one.
                bookmarkMap = new HashMap<>();
                if (titles.get(i).length() == 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Bookmark ");
                    sb.append(i + 1);
                    bookmarkMap.put(titleKey, sb.toString());
                } else {
                    bookmarkMap.put(titleKey, titles.get(i));
                }
                bookmarkMap.put(linkKey, links.get(i));
                bookmarkList.add(bookmarkMap);
            }
            Log.d("qqqqqqqqqqqqqq", Prefs.newBuilder("listrow      ").append(bookmarkList.size()).toString());
        }
    }

    /**
     * Receives ReloadOptions events and ignores them. Its only role is to give EventBus a
     * subscriber method, so register in onCreate succeeds.
     */
    @Subscribe
    public void getMessage(ReloadOptions options) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts and binds the download service only once per process, using serviceIntent as the
        // marker. Later activity instances leave serviceBound false and so never unbind.
        if (WebApplication.getInstance().serviceIntent == null) {
            WebApplication.getInstance().serviceIntent = new Intent(this, DownloadService.class);
            // BIND_AUTO_CREATE creates the service if it is not running. The startService call
            // that follows keeps it running after the later unbind, until it is stopped.
            this.serviceBound = bindService(WebApplication.getInstance().serviceIntent, WebApplication.getInstance().serviceConnection, Context.BIND_AUTO_CREATE);
            startService(WebApplication.getInstance().serviceIntent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Listener of the back tab: repeats the back press once the back ad has closed.
     */
    public class BackPressHandler implements View.OnClickListener {
        /**
         * Gives the outer activity to BackPressAdClosedListener, which receives this handler
         * instead of the activity.
         */
        public Main_Activity getActivity() {
            return Main_Activity.this;
        }

        @Override
        public void onClick(View view) {
            AdsManager.showBackAd(Main_Activity.this, new BackPressAdClosedListener(this));
        }
    }

    /**
     * fragments and titles are filled as parallel lists before setAdapter. getCount and getItem
     * read only fragments, so the page count always equals the number of fragments added.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }
}
