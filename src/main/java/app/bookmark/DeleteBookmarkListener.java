/*
 * Carries out a confirmed single delete. It removes the link from the preference link list and the
 * title at the same index from the title list. Next it deletes the matching table rows and removes
 * the entry at the stored position from the shared visitedBookmarks list. Finally it calls the
 * activity's onResume, shows a toast and starts LoadBookmarksTask to rebuild the adapter.
 */
package app.bookmark;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import app.talvatro.BrowserFragment;
import app.util.Prefs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class DeleteBookmarkListener implements DialogInterface.OnClickListener {
    public final ImageView button;
    public final String link;
    public final String title;
    /**
     * Index into visitedBookmarks at bind time; it must still be in range when YES is tapped, or
     * remove throws IndexOutOfBoundsException.
     */
    public final int position;
    public final BookmarkFragment fragment;

    public DeleteBookmarkListener(BookmarkFragment fragment, ImageView button, String link, String title, int position) {
        this.fragment = fragment;
        this.button = button;
        this.link = link;
        this.title = title;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Enables the close button that ConfirmDeleteListener disabled.
        this.button.setClickable(true);
        SharedPreferences preferences = this.fragment.getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String links = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String titles = preferences.getString(BrowserFragment.TITLES_KEY, null);
        // These log lines print the key names, not the stored values.
        Log.d("nnnnnnnnnnnnnnn", Prefs.newBuilder("WEB_LINKS ::: deleteBookmark  ").append(BrowserFragment.LINKS_KEY).toString());
        Prefs.appendAndLog(new StringBuilder().append("WEB_TITLE ::: deleteBookmark  "), BrowserFragment.TITLES_KEY, "nnnnnnnnnnnnnnn");
        if (!(links == null || titles == null)) {
            Gson gson = new Gson();
            ArrayList linkList = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList titleList = gson.fromJson(titles, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Removes the link by value and the title at the link's index, not by value, so the
            // two lists stay in step.
            int index = linkList.indexOf(this.link);
            linkList.remove(this.link);
            // With links [a, b, c], titles [x, y, z] and link b, index is 1, leaving [a, c] and
            // [x, z]. A link that is absent gives -1 and leaves titles untouched; remove(Object)
            // drops only the first matching link.
            if (index >= 0) titleList.remove(index);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(BrowserFragment.LINKS_KEY, new Gson().toJson(linkList));
            edit.putString(BrowserFragment.TITLES_KEY, new Gson().toJson(titleList));
            edit.apply();
        }
        // The table and the shared list lose the row even when the preference lists are missing.
        this.fragment.database.deleteBookmark(this.link);
        // An int argument selects remove(int), so the entry is removed by index; this changes the
        // list the adapter holds.
        BookmarkFragment.visitedBookmarks.remove(this.position);
        this.fragment.mainActivity.onResume();
        Toast.makeText(this.fragment.getContext(), "Delete Bookmark !! ", Toast.LENGTH_LONG).show();
        this.fragment.new LoadBookmarksTask().execute(new String[0]);
        dialogInterface.dismiss();
    }
}
