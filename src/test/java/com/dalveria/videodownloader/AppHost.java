package com.dalveria.videodownloader;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Service.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.tabs.TabDatabaseHolder;
import app.talvatro.BrowserFragment;

/**
 * What the screen tests share: the device Main_Activity starts on (offline, storage granted, the
 * download service bound as Android binds it), the app's AsyncTasks on one background thread that
 * drain() waits for in turn with the main looper, and the user's steps several screens repeat.
 */
public final class AppHost {

    /**
     * Set only by resetHome(); drain() throws NullPointerException if resetHome() has not run.
     */
    private static ExecutorService background;

    private AppHost() {
    }

    /** Android creates the download service when Main_Activity binds to it. */
    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // bindService for DownloadService then delivers this service's binder, so the activity
        // sees a bound service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void offline() {
        Application app = RuntimeEnvironment.getApplication();
        // A null active network is what the app treats as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Download service bound, storage granted, no network. */
    public static void host() {
        bindDownloadService();
        grantStorage();
        offline();
    }

    /** Clears the statics the home screen keeps between tests, runs AsyncTasks on one thread, then host(). */
    public static void resetHome() {
        AdsManager.adSettings = null;
        TabDatabaseHolder.instance = null;
        BrowserFragment.webView = null;
        Main_Activity.tabList = new ArrayList<>();
        Main_Activity.currentTabIndex = 0;
        // A single thread runs the app's AsyncTasks one at a time in order, off the main thread,
        // since Room refuses the main thread. A new executor each test keeps tasks from an earlier
        // test off it.
        background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        host();
    }

    /** Starts the home screen; name is the intent's "name" extra, none if null. */
    public static Main_Activity startHome(Integer name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_Activity.class);
        if (name != null) intent.putExtra("name", name);
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class, intent).setup().get();
        // Startup work on both the background thread and the main looper is finished before the
        // screen is returned.
        drain();
        return activity;
    }

    /** Starts the home screen with the download service bound and runs the main looper for 10 s. */
    public static Main_Activity startHomeSettled() {
        // Unlike startHome(), this does not run drain(), so it needs no background executor.
        bindDownloadService();
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        settle();
        return home;
    }

    public static void drain() throws Exception {
        // Each round first waits for all earlier background tasks, since an empty task on one
        // thread runs only after them, then runs 100 ms of the main looper. Each side can queue
        // work for the other, so eight rounds are run. A background wait over 10 s throws
        // TimeoutException.
        for (int i = 0; i < 8; i++) {
            background.submit(() -> { }).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static void idle() {
        // Runs only what is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the clock 10 s so delayed posts also run.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Types the text into the home search box, presses Enter, then drain(). */
    public static void enter(String text) throws Exception {
        Main_Activity.searchEditText.setText(text);
        // Only the key-up event of Enter is sent.
        Main_Activity.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        drain();
    }

    /** Lays the list out on a 1080x1920 screen so its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Rows beyond 1920 pixels are not laid out, so any row further down has no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The text of view id in each row of the list, top to bottom. */
    public static List<String> shown(RecyclerView list, int id) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row that was not laid out gives a null holder here and fails.
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The added fragment of this type among the home screen's (its pager's pages). */
    public static <T extends Fragment> T homePage(Main_Activity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isAdded() skips fragments that have been removed but are still known to the manager.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page on home");
    }

    /** Taps the item of the home overflow popup, then the fragment it shows under this tag. */
    public static Fragment openFromHomeMenu(Main_Activity activity, int item, String tag) throws Exception {
        activity.findViewById(R.id.imgHomeMenu).performClick();
        activity.homePopupView.findViewById(item).performClick();
        drain();
        // The fragment is looked up in the static fragment manager by its tag; null if none was
        // shown.
        return Main_Activity.fragmentManager.findFragmentByTag(tag);
    }

    public static void confirmLatestDialog() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        drain();
    }

    /** Taps the entry with this title in the popup menu on screen. */
    public static void tapMenu(String title) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The newest window is taken as the popup menu; it must contain a ListView.
        ListView list = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                // The row id passed is the same as the position.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    public static ListView findList(View view) {
        // Depth-first: the first ListView found in child order is returned.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
