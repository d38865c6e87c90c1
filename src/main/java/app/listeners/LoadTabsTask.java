/*
 * Loads the saved browser tabs and shows them. doInBackground reads every row of tabmodel through
 * the Room database behind TabDatabaseHolder into TabModel objects. onPostExecute runs on the main
 * thread. When there are no rows it seeds a first home-screen tab through activity.addTab;
 * otherwise it binds the list to the static Main_Activity.tabRecyclerView and stores it in
 * Main_Activity.tabList.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.browser.pro.videodownloader.videobrowser.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.tabs.TabAdapter;
import app.tabs.TabDaoImpl;
import app.tabs.TabDatabaseHolder;
import app.tabs.TabModel;
import app.videodownloader.util.LockPreferences;
import app.videodownloader.util.MediaUtils;

public class LoadTabsTask extends AsyncTask<Void, Void, List<TabModel>> {
    public final Main_Activity activity;

    public LoadTabsTask(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public List<TabModel> doInBackground(Void... voids) {
        if (activity == null) return null;
        TabDaoImpl dao = (TabDaoImpl) TabDatabaseHolder.getInstance(activity.getApplicationContext()).database.getTabDao();
        // Highest id first; the query has no bind arguments, so its argument count is 0. acquire
        // takes the query from Room's pool, and release in the finally block returns it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tabmodel ORDER BY id DESC", 0);
        Cursor cursor = dao.roomDatabase.query(query);
        List<TabModel> list;
        try {
            // Column indexes are looked up once by name; getColumnIndexOrThrow throws if a column
            // is missing rather than returning -1.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int urlIndex = cursor.getColumnIndexOrThrow("url");
            int iconIndex = cursor.getColumnIndexOrThrow("icon");
            // Sized from the row count, so the list does not grow while rows are added.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TabModel tabModel = new TabModel();
                tabModel.id = cursor.getInt(idIndex);
                tabModel.title = cursor.getString(titleIndex);
                tabModel.url = cursor.getString(urlIndex);
                tabModel.icon = cursor.getBlob(iconIndex);
                list.add(tabModel);
            }
        } finally {
            // Closed and released even when reading throws, so the cursor is not leaked.
            cursor.close();
            query.release();
        }
        return list;
    }

    @SuppressLint("WrongThread")
    @Override
    public void onPostExecute(List<TabModel> list) {
        super.onPostExecute(list);
        Main_Activity.tabRecyclerView.setVisibility(View.VISIBLE);
        // lastTabIndex and tabTotalText get the size minus one: with three rows both read "2", the
        // index of the last entry.
        LockPreferences.lastTabIndex = String.valueOf(list.size() - 1);
        activity.tabTotalText.setText(String.valueOf(list.size() - 1));
        if (list.size() <= 0) {
            // No saved tabs: add a home screen tab with a snapshot of the main layout
            Bitmap fullScreenshotBitmap = (MediaUtils.captureView(activity.rvMainLayout,
                    Main_Activity.screenWidthF,
                    Main_Activity.screenHeightF, Bitmap.Config.RGB_565));

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect; if compress fails, the tab
            // gets a null icon.
            byte[] iconBytes = fullScreenshotBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos) ? baos.toByteArray() : null;
            TabModel tabModel = new TabModel();
            tabModel.title = activity.getString(R.string.HOME_SCREEN);
            tabModel.url = "";
            tabModel.icon = iconBytes;
            Log.e("wwwwwwwwwwwwwwww", "gettanb:::tabModel::" + tabModel);
            activity.addTab(tabModel);
        } else {
            if (activity != null) {
                TabAdapter adapter = new TabAdapter(list, activity, activity);
                // Two columns, scrolling vertically, not reversed.
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
                if (Main_Activity.tabRecyclerView != null) {
                    Main_Activity.tabRecyclerView.scheduleLayoutAnimation();
                    Main_Activity.tabRecyclerView.setLayoutManager(layoutManager);
                    Main_Activity.tabRecyclerView.setAdapter(adapter);
                    // tabCountText shows the full count, so three rows display "3".
                    Main_Activity.tabCountText.setText(String.valueOf(list.size()));
                    Log.d("nnnnnnnnnnn", "list   " + list);
                    Main_Activity.tabList = list;
                }
            }
        }
    }
}
