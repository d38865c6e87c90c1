/*
 * Runs when clear-all is confirmed. It empties the preference link and title lists, deletes every
 * table row and empties the shared visitedBookmarks list. It then starts LoadBookmarksTask to
 * rebuild the adapter on the UI thread, calls the activity's onResume and shows a toast.
 */
package app.bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.talvatro.BrowserFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ClearAllListener implements DialogInterface.OnClickListener {
    public final BookmarkFragment fragment;

    public ClearAllListener(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Enabled again first, since opening the dialog disabled it.
        this.fragment.deleteButton.setClickable(true);
        SharedPreferences preferences = this.fragment.getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String links = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String titles = preferences.getString(BrowserFragment.TITLES_KEY, null);
        // When either preference list is missing, only the table is cleared; the activity is still
        // resumed and the toast still shows.
        if (!(links == null || titles == null)) {
            Gson gson = new Gson();
            ArrayList linkList = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList titleList = gson.fromJson(titles, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Both lists are written back empty, as "[]", so the keys stay present but hold
            // nothing.
            linkList.clear();
            titleList.clear();
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(BrowserFragment.LINKS_KEY, new Gson().toJson(linkList));
            edit.putString(BrowserFragment.TITLES_KEY, new Gson().toJson(titleList));
            edit.apply();
        }
        // Raw SQL deletes every row but keeps the table.
        this.fragment.database.database.execSQL("DELETE FROM visited_pages1");
        // Cleared in place so the adapter, which holds this same list, sees it empty.
        BookmarkFragment.visitedBookmarks.clear();
        this.fragment.new LoadBookmarksTask().execute(new String[0]);
        this.fragment.mainActivity.onResume();
        Toast.makeText(this.fragment.getContext(), "Clear All Bookmark !! ", Toast.LENGTH_LONG).show();
        dialogInterface.dismiss();
    }
}
