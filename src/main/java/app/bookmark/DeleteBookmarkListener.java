package app.bookmark;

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

/**
 * Deletes one bookmark from the preference lists, the database and the shared list, then reloads.
 */
public class DeleteBookmarkListener implements DialogInterface.OnClickListener {
    public final ImageView button;
    public final String link;
    public final String title;
    public final int position;
    public final BookmarkFragment fragment;

    public DeleteBookmarkListener(BookmarkFragment fragment, ImageView imageView, String str, String str2, int i) {
        this.fragment = fragment;
        this.button = imageView;
        this.link = str;
        this.title = str2;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.button.setClickable(true);
        SharedPreferences preferences = this.fragment.getActivity().getSharedPreferences("PREFERENCES", 0);
        String string = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String str = BrowserFragment.TITLES_KEY;
        String string2 = preferences.getString(str, null);
        Log.d("nnnnnnnnnnnnnnn", Prefs.newBuilder("WEB_LINKS ::: deleteBookmark  ").append(BrowserFragment.LINKS_KEY).toString());
        Prefs.appendAndLog(new StringBuilder().append("WEB_TITLE ::: deleteBookmark  "), str, "nnnnnnnnnnnnnnn");
        if (!(string == null || string2 == null)) {
            Gson json = new Gson();
            ArrayList arrayList = (ArrayList) json.fromJson(string, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList arrayList2 = (ArrayList) json.fromJson(string2, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Removes the link by value and the title at the link's index, not by value, so the
            // two lists stay in step.
            int index = arrayList.indexOf(this.link);
            arrayList.remove(this.link);
            if (index >= 0) arrayList2.remove(index);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(BrowserFragment.LINKS_KEY, new Gson().toJson(arrayList));
            edit.putString(BrowserFragment.TITLES_KEY, new Gson().toJson(arrayList2));
            edit.apply();
        }
        // The table and the shared list lose the row even when the preference lists are missing.
        this.fragment.database.deleteBookmark(this.link);
        // Removes by the captured position, which must still match the shared list or a
        // different entry goes.
        BookmarkFragment.visitedBookmarks.remove(this.position);
        this.fragment.mainActivity.onResume();
        Toast.makeText(this.fragment.getContext(), "Delete Bookmark !! ", 1).show();
        // The reload runs after the list change so the rebuilt adapter sees the removal.
        this.fragment.new LoadBookmarksTask().execute(new String[0]);
        dialogInterface.dismiss();
    }
}
