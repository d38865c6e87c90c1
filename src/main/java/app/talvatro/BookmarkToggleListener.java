/*
 * Toggles a bookmark for the page in the owning fragment's web view when its view is clicked. Each
 * bookmark is stored twice. One copy sits in two parallel JSON string lists, one of URLs and one
 * of titles, in the "PREFERENCES" shared preferences. The other goes through the fragment's
 * bookmark manager. Each branch updates both stores, then swaps the bookmark icon and shows a
 * toast. If either list is missing, a fresh one-item pair is written; otherwise the current URL is
 * removed when present and appended when absent.
 */
package app.talvatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.browser.pro.videodownloader.videobrowser.R;

import java.util.ArrayList;

public class BookmarkToggleListener implements View.OnClickListener {
    /**
     * Supplies the web view, the reusable bookmark object and the bookmark manager used by every
     * branch.
     */
    public final BrowserFragment owner;
    /**
     * Root view searched for the img_book icon; the view passed to onClick is not used.
     */
    public final View view;

    public BookmarkToggleListener(BrowserFragment f, View v) {
        owner = f;
        view  = v;
    }

    @Override
    public void onClick(View view1) {
        SharedPreferences preferences =
                owner.getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);

        String linkJson   = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String titleJson  = preferences.getString(BrowserFragment.TITLES_KEY, null);

        Log.d("llllllllllllllllllllll", "webview.getFavicon() :::  " + owner.webView.getFavicon());

        // Both keys must exist to take the merge path; with only one present, both are overwritten
        // by one-item lists, e.g. stored links [a, b] with no titles become links [current] and
        // titles [currentTitle].
        if (linkJson == null || titleJson == null) {
            ArrayList<String> links  = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();

            links.add(owner.webView.getUrl());
            titles.add(owner.webView.getTitle().trim());

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(BrowserFragment.LINKS_KEY, new Gson().toJson(links));
            editor.putString(BrowserFragment.TITLES_KEY, new Gson().toJson(titles));
            editor.apply();

            // The fragment's shared bookmark object is filled in place and then handed to the
            // manager, so its fields hold the last page saved from here.
            owner.bookmark.link  = owner.webView.getUrl();
            owner.bookmark.title = owner.webView.getTitle().trim();
            owner.bookmarkManager.saveBookmark(owner.bookmark);

            ((ImageView) view.findViewById(R.id.img_book)).setImageResource(R.drawable.web_sl_book);
            Log.d("qqqqqqqqqqqqqqqqqqqqqq", "bookmark :::else   " + titles.toString());
            Log.d("qqqqqqqqqqqqqqqqqqqqqq", "link :::else   "     + owner.webView.getUrl());
            Log.d("qqqqqqqqqqqqqqqqqqqqqq", "getTitle() :::else   " + owner.webView.getTitle());
            Toast.makeText(owner.getActivity(), "Bookmark saved", Toast.LENGTH_SHORT).show();

        } else {
            Gson gson       = new Gson();
            // The anonymous TypeToken keeps the generic type, so Gson yields an ArrayList of
            // String instead of a list of untyped objects.
            ArrayList<String> links  = gson.fromJson(linkJson,  new TypeToken<ArrayList<String>>(){}.getType());
            ArrayList<String> titles = gson.fromJson(titleJson, new TypeToken<ArrayList<String>>(){}.getType());

            // Membership is decided by URL only; the title is removed at the link's index, so the
            // lists stay in step.
            if (links.contains(owner.webView.getUrl())) {
                int index = links.indexOf(owner.webView.getUrl());
                // An int argument selects remove(int), which removes by position; with links [a,
                // b, c], titles [A, B, C] and current URL b, index 1 leaves [a, c] and [A, C].
                links.remove(index);
                titles.remove(index);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(BrowserFragment.LINKS_KEY, new Gson().toJson(links));
                editor.putString(BrowserFragment.TITLES_KEY, new Gson().toJson(titles));
                editor.apply();

                // The manager's copy is also removed by URL alone, matching how membership is
                // decided in the preference lists.
                owner.bookmarkManager.deleteBookmark(owner.webView.getUrl());
                ((ImageView) view.findViewById(R.id.img_book)).setImageResource(R.drawable.web_un_book);
                Toast.makeText(owner.getActivity(), "Bookmark Removed", Toast.LENGTH_SHORT).show();

            } else {
                // Appending to both lists together keeps the link at index i paired with the title
                // at index i.
                links.add(owner.webView.getUrl());
                titles.add(owner.webView.getTitle().trim());

                // apply() changes the in-memory preferences at once and writes to disk in the
                // background, so the next click already sees the updated lists.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(BrowserFragment.LINKS_KEY, new Gson().toJson(links));
                editor.putString(BrowserFragment.TITLES_KEY, new Gson().toJson(titles));
                editor.apply();

                ((ImageView) view.findViewById(R.id.img_book)).setImageResource(R.drawable.web_sl_book);

                owner.bookmark.link  = owner.webView.getUrl();
                owner.bookmark.title = owner.webView.getTitle().trim();
                owner.bookmarkManager.saveBookmark(owner.bookmark);

                Log.d("qqqqqqqqqqqqqqqqqqqqqq", "bookmark :::   " + titles.toString());
                Log.d("qqqqqqqqqqqqqqqqqqqqqq", "link :::   "     + owner.webView.getUrl());
                Log.d("qqqqqqqqqqqqqqqqqqqqqq", "getTitle() :::   " + owner.webView.getTitle().trim());
                Toast.makeText(owner.getActivity(), "Bookmark saved", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
