package app.talvatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.browser.pro.videodownloader.videobrowser.R;

import java.util.ArrayList;

/**
 * Toggles a bookmark for the current page, keeping two parallel JSON lists (links and titles) in
 * prefs plus the bookmark manager.
 */
public class BookmarkToggleListener implements View.OnClickListener {
    public final BrowserFragment owner;
    public final View view;

    public BookmarkToggleListener(BrowserFragment f, View v) {
        owner = f;
        view  = v;
    }

    @Override
    public void onClick(View view1) {
        SharedPreferences preferences =
                owner.n().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);

        String linkJson   = preferences.getString(owner.BOOKMARK_LINKS, null);
        String titleJson  = preferences.getString(owner.BOOKMARK_TITLES, null);

        Log.d("llllllllllllllllllllll", "webview.getFavicon() :::  " + owner.webView.getFavicon());

        // If either list is missing, both are rebuilt from just this page, dropping any entries
        // the other list held.
        if (linkJson == null || titleJson == null) {
            ArrayList<String> links  = new ArrayList<>();
            ArrayList<String> titles = new ArrayList<>();

            links.add(owner.webView.getUrl());
            titles.add(owner.webView.getTitle());

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(owner.BOOKMARK_LINKS, new f.i.e.i_2().g(links));
            editor.putString(owner.BOOKMARK_TITLES, new f.i.e.i_2().g(titles));
            editor.apply();

            owner.bookmark.url   = owner.webView.getUrl();
            // Titles are trimmed here but stored untrimmed in the prefs list on this first-save
            // path, so a later remove by trimmed title may miss it.
            owner.bookmark.title = owner.webView.getTitle().trim();
            owner.bookmarkManager.addBookmark(owner.bookmark);

            ((ImageView) view.findViewById(R.id.img_book)).setImageResource(R.drawable.web_sl_book);
            Log.d("qqqqqqqqqqqqqqqqqqqqqq", "bookmark :::else   " + titles.toString());
            Log.d("qqqqqqqqqqqqqqqqqqqqqq", "link :::else   "     + owner.webView.getUrl());
            Log.d("qqqqqqqqqqqqqqqqqqqqqq", "getTitle() :::else   " + owner.webView.getTitle());
            Toast.makeText(owner.n(), "Bookmark saved", Toast.LENGTH_SHORT).show();

        } else {
            f.i.e.i_2 gson       = new f.i.e.i_2();
            ArrayList<String> links  = gson.c(linkJson,  new f.i.e.b0.a<ArrayList<String>>(){}.b);
            ArrayList<String> titles = gson.c(titleJson, new f.i.e.b0.a<ArrayList<String>>(){}.b);

            // Membership is decided by URL only; the title is removed by value, so duplicate
            // titles lose the first match and the lists can drift out of step.
            if (links.contains(owner.webView.getUrl())) {
                links.remove(owner.webView.getUrl());
                titles.remove(owner.webView.getTitle().trim());

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(owner.BOOKMARK_LINKS, new f.i.e.i_2().g(links));
                editor.putString(owner.BOOKMARK_TITLES, new f.i.e.i_2().g(titles));
                editor.apply();

                owner.bookmarkManager.removeBookmark(owner.webView.getUrl());
                ((ImageView) view.findViewById(R.id.img_book)).setImageResource(R.drawable.web_un_book);
                Toast.makeText(owner.n(), "Bookmark Removed", Toast.LENGTH_SHORT).show();

            } else {
                links.add(owner.webView.getUrl());
                titles.add(owner.webView.getTitle().trim());

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(owner.BOOKMARK_LINKS, new f.i.e.i_2().g(links));
                editor.putString(owner.BOOKMARK_TITLES, new f.i.e.i_2().g(titles));
                editor.apply();

                ((ImageView) view.findViewById(R.id.img_book)).setImageResource(R.drawable.web_sl_book);

                owner.bookmark.url   = owner.webView.getUrl();
                owner.bookmark.title = owner.webView.getTitle().trim();
                owner.bookmarkManager.addBookmark(owner.bookmark);

                Log.d("qqqqqqqqqqqqqqqqqqqqqq", "bookmark :::   " + titles.toString());
                Log.d("qqqqqqqqqqqqqqqqqqqqqq", "link :::   "     + owner.webView.getUrl());
                Log.d("qqqqqqqqqqqqqqqqqqqqqq", "getTitle() :::   " + owner.webView.getTitle().trim());
                Toast.makeText(owner.n(), "Bookmark saved", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
