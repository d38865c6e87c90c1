/*
 * Rebuilds the bookmark list on the UI thread, where LoadBookmarksTask posts it. It parses the
 * preference link and title JSON lists again into new static bookmarkRows maps. It then makes a
 * new single-column layout manager and a new BookmarkAdapter over bookmarkRows and the current
 * visitedBookmarks, and attaches both to the fragment's list. The empty layout is only ever set
 * visible here, never hidden, so once shown it stays shown.
 */
package app.bookmark;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import app.talvatro.BrowserFragment;
import app.util.Prefs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class LoadBookmarksRunnable implements Runnable {
    /**
     * Gives access to the owning fragment through the task's fragment field.
     */
    public final BookmarkFragment.LoadBookmarksTask task;

    public LoadBookmarksRunnable(BookmarkFragment.LoadBookmarksTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.d("qqqqqqqqqqqqqq", "LoadBookmarks  doInBackground    ");
        // The fragment must still be attached, or getActivity() is null.
        SharedPreferences preferences = this.task.fragment.getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String links = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String titles = preferences.getString(BrowserFragment.TITLES_KEY, null);
        // Replaced before parsing, so missing preferences leave the static rows empty.
        BookmarkFragment.bookmarkRows = new ArrayList<>();
        if (!(links == null || titles == null)) {
            Gson gson = new Gson();
            ArrayList linkList = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList titleList = gson.fromJson(titles, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Same index rule as in the fragment: titles are read at each link's index.
            for (int i = 0; i < linkList.size(); i++) {
                BookmarkFragment.currentRow = new HashMap<>();
                if (((String) titleList.get(i)).length() == 0) {
                    // An empty title gets "Bookmark " plus the 1-based position.
                    BookmarkFragment.currentRow.put("title", Prefs.newBuilder("Bookmark ").append(i + 1).toString());
                } else {
                    BookmarkFragment.currentRow.put("title", (String) titleList.get(i));
                }
                BookmarkFragment.currentRow.put("link", (String) linkList.get(i));
                BookmarkFragment.bookmarkRows.add(BookmarkFragment.currentRow);
            }
            Log.d("qqqqqqqqqqqqqq", Prefs.newBuilder("listrow      ").append(BookmarkFragment.bookmarkRows.size()).toString());
            if (BookmarkFragment.visitedBookmarks.isEmpty()) {
                Log.d("qqqqqqqqqqqqqq", Prefs.newBuilder("listrow  iffff    ").append(BookmarkFragment.bookmarkRows.size()).toString());
                this.task.fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        // A new manager and adapter are made each time instead of notifying the old adapter, so
        // every row is bound again with its current position.
        this.task.fragment.layoutManager = new GridLayoutManager(this.task.fragment.getActivity(), 1);
        this.task.fragment.bookmarkList.setLayoutManager(this.task.fragment.layoutManager);
        BookmarkFragment.bookmarkAdapter = this.task.fragment.new BookmarkAdapter(this.task.fragment.getActivity(), BookmarkFragment.bookmarkRows, BookmarkFragment.visitedBookmarks);
        this.task.fragment.bookmarkList.setAdapter(BookmarkFragment.bookmarkAdapter);
        if (BookmarkFragment.visitedBookmarks.isEmpty()) {
            Log.d("qqqqqqqqqqqqqq", Prefs.newBuilder("  iffff visitedPages.isEmpty()   ").append(BookmarkFragment.visitedBookmarks.isEmpty()).toString());
            this.task.fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
