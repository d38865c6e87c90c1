/*
 * Shows the saved bookmarks in a one-column list, with a back button and a clear-all button that
 * asks for confirmation first. When the view is created, it loads the database rows into the
 * static visitedBookmarks list. It also parses two JSON string lists from shared preferences into
 * the static bookmarkRows maps. The adapter's count and bindings come from visitedBookmarks. The
 * delete, clear and open listeners in this package use these static fields and the fragment's
 * database, deleteButton, mainActivity and emptyLayout, so onCreateView must run before them.
 * After each delete, LoadBookmarksTask rebuilds the adapter from the updated lists.
 */
package app.bookmark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.talvatro.BrowserFragment;
import app.util.Prefs;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookmarkFragment extends Fragment implements View.OnClickListener {
    /**
     * Static so that LoadBookmarksRunnable can replace it with a new adapter on every rebuild.
     */
    public static BookmarkAdapter bookmarkAdapter;
    /**
     * One map per preference entry, with "title" and "link" keys; rebuilt from preferences each
     * time the list is loaded.
     */
    public static ArrayList<HashMap<String, String>> bookmarkRows;
    /**
     * Holds the row last built; each loop pass puts a fresh map here before adding it.
     */
    public static HashMap<String, String> currentRow;
    /**
     * The same list object is handed to each new adapter. DeleteBookmarkListener removes from it
     * by position and ClearAllListener empties it in place, so the adapter sees those changes.
     */
    public static List<BookmarkItem> visitedBookmarks;
    public ImageView backButton;
    public BookmarkDatabase database;
    public ImageView deleteButton;
    public TextView emptyText;
    public LinearLayout emptyLayout;
    public RelativeLayout contentLayout;
    public Main_Activity mainActivity;
    public TextView nameView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView bookmarkList;
    public View rootView;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_bookmark, viewGroup, false);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();

        ViewGroup bannerAdContainer = this.rootView.findViewById(R.id.container_banner);
        AdsManager.BannerAd bannerAd = AdsManager.bannerAd;
        // A banner is shown only when AdsManager already holds one; otherwise the container stays
        // empty.
        if (bannerAd != null) {
            AdsManager.BannerAd.showBanner(bannerAd, activity, bannerAdContainer);
        }

        this.backButton = this.rootView.findViewById(R.id.back);
        this.backButton.setOnClickListener(this);
        this.nameView = this.rootView.findViewById(R.id.name);
        this.emptyText = this.rootView.findViewById(R.id.nobookmark);
        this.deleteButton = this.rootView.findViewById(R.id.delete_bookmark);
        this.deleteButton.setOnClickListener(this);
        this.bookmarkList = this.rootView.findViewById(R.id.all_bookmark);
        this.emptyLayout = this.rootView.findViewById(R.id.emptyList);
        // A new helper is made each time the view is created, and its constructor opens the
        // writable database.
        this.database = new BookmarkDatabase(getActivity());
        visitedBookmarks = this.database.getBookmarks();
        // The preference file name and keys match those read by the listeners in this package.
        SharedPreferences preferences = getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String links = preferences.getString(BrowserFragment.LINKS_KEY, null);
        String titles = preferences.getString(BrowserFragment.TITLES_KEY, null);
        bookmarkRows = new ArrayList<>();
        // The rows are only built when both preference lists exist; the adapter lists the database
        // rows either way.
        if (!(links == null || titles == null)) {
            Gson gson = new Gson();
            ArrayList linkList = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList titleList = gson.fromJson(titles, new TypeToken<ArrayList<String>>() {
            }.getType());
            // Loops over link indices and reads the title at the same index, so the title list
            // must be at least as long as the link list or get throws.
            for (int i = 0; i < linkList.size(); i++) {
                currentRow = new HashMap<>();
                // An empty title gets a numbered label built from "Bookmark " and the 1-based
                // position; the entry at index 2 gets number 3.
                if (((String) titleList.get(i)).length() == 0) {
                    currentRow.put("title", Prefs.newBuilder("Bookmark ").append(i + 1).toString());
                } else {
                    currentRow.put("title", (String) titleList.get(i));
                }
                currentRow.put("link", (String) linkList.get(i));
                bookmarkRows.add(currentRow);
            }
            Log.d("qqqqqqqqqqqqqq", Prefs.newBuilder("listrow      ").append(bookmarkRows.size()).toString());
            // The empty state depends on the database list alone, even when preference rows exist.
            if (visitedBookmarks.isEmpty()) {
                Log.d("qqqqqqqqqqqqqq", Prefs.newBuilder("listrow  iffff    ").append(bookmarkRows.size()).toString());
                this.emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        // A span count of 1 makes the grid a single column.
        this.layoutManager = new GridLayoutManager(getActivity(), 1);
        this.bookmarkList.setLayoutManager(this.layoutManager);
        // Both lists are passed in, but the count and the bindings read only visitedBookmarks.
        bookmarkAdapter = new BookmarkAdapter(getActivity(), bookmarkRows, visitedBookmarks);
        this.bookmarkList.setAdapter(bookmarkAdapter);
        // Repeats the check outside the branch so the empty state also shows when the preference
        // lists are missing.
        if (visitedBookmarks.isEmpty()) {
            Log.d("qqqqqqqqqqqqqq", Prefs.newBuilder("  iffff visitedPages.isEmpty()   ").append(visitedBookmarks.isEmpty()).toString());
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
        this.contentLayout = this.rootView.findViewById(R.id.rvvvv);
        // Swallows clicks so they do not reach the views underneath.
        this.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return this.rootView;
    }

    @Override
    public void onClick(View view) {
        // Back pops the back stack, delete asks for confirmation, and any other id does nothing.
        int id = view.getId();
        if (id != R.id.back) {
            if (id == R.id.delete_bookmark) {
                if (visitedBookmarks.size() != 0) {
                    // Disabled while the dialog is open; both dialog buttons enable it again, and
                    // the dialog cannot be cancelled any other way.
                    this.deleteButton.setClickable(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("DELETE");
                    builder.setCancelable(false);
                    builder.setMessage("Are you sure to clear the all bookmark?");

                    builder.setPositiveButton("OK", new ClearAllListener(this));

                    builder.setNegativeButton("Cancle", new CancelDeleteAllListener(this));
                    builder.show();
                    return;
                }
                // With nothing to delete, only a toast is shown and no dialog opens.
                Toast.makeText(getActivity(), "No any Bookmark...!", Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        Main_Activity.fragmentManager.popBackStackImmediate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be Main_Activity; the header and empty texts are set again on every
        // resume.
        this.mainActivity = (Main_Activity) getActivity();
        this.nameView.setText(this.mainActivity.getLocalizedText(R.string.bookmarks));
        this.emptyText.setText(this.mainActivity.getLocalizedText(R.string.nobookmark));
    }

    /**
     * The item count and binding both come from the database items.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter {
        // Owning fragment, used by the item click listeners.
        public BookmarkFragment fragment;
        /**
         * The same object as the static visitedBookmarks, so removals there show up here.
         */
        public List<BookmarkItem> items;
        public ArrayList<HashMap<String, String>> rows;

        public BookmarkAdapter(FragmentActivity activity, ArrayList<HashMap<String, String>> rows, List<BookmarkItem> items) {
            this.rows = rows;
            this.items = items;
            this.fragment = BookmarkFragment.this;
        }

        @Override
        public int getItemCount() {
            Log.d("qqqqqqqqqqqqqq", Prefs.newBuilder("getItemCount ::arrayList.size():   ").append(this.rows.size()).toString());
            // Row count follows the database items, not rows.
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
            // This cast holds because onCreateViewHolder always creates a BookmarkViewHolder.
            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) viewHolder;
            // An empty title gets a blank letter.
            char charAt = this.items.get(i).title.isEmpty() ? ' ' : this.items.get(i).title.charAt(0);
            Log.d("qqqqqqqqqqqqqq", "onBindViewHolder :::   ");
            bookmarkViewHolder.titleView.setText(this.items.get(i).title);
            bookmarkViewHolder.linkView.setText(this.items.get(i).link);
            // The letter badge shows the title's first character.
            bookmarkViewHolder.letterView.setText(String.valueOf(charAt));

            // Both listeners keep the position at bind time and look the item up in items when
            // clicked; each rebuild after a delete binds them again.
            bookmarkViewHolder.itemView.setOnClickListener(new OpenBookmarkListener(this, i));

            bookmarkViewHolder.closeButton.setOnClickListener(new ConfirmDeleteListener(this, i, bookmarkViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Log.d("qqqqqqqqqqqqqq", "onCreateViewHolder :::   ");
            // Each row is inflated fresh from adapter_bookmark.
            return new BookmarkViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bookmark, viewGroup, false));
        }

        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public ImageView closeButton;
            public TextView letterView;
            public TextView linkView;
            public TextView titleView;

            public BookmarkViewHolder(View view) {
                super(view);
                this.titleView = view.findViewById(R.id.title);
                // The textUrl view holds the single letter, not the URL.
                this.letterView = view.findViewById(R.id.textUrl);
                this.linkView = view.findViewById(R.id.link);
                this.closeButton = view.findViewById(R.id.close);
            }
        }
    }

    // Rebuilds the bookmark list on the UI thread.
    public class LoadBookmarksTask extends AsyncTask<String, Integer, String> {
        /**
         * Lets LoadBookmarksRunnable reach the fragment's views and activity.
         */
        public BookmarkFragment fragment;

        public LoadBookmarksTask() {
            this.fragment = BookmarkFragment.this;
        }

        @Override
        public void onPreExecute() {
            Log.d("qqqqqqqqqqqqqq", "LoadBookmarks  onPreExecute    ");
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strArr) {
            // The rebuild touches views, so it is posted back to the UI thread; this thread only
            // schedules it. getActivity() must not be null here.
            getActivity().runOnUiThread(new LoadBookmarksRunnable(this));
            return null;
        }

        /**
         * Nothing to do; the rebuild happens in the posted runnable.
         */
        @Override
        public void onPostExecute(String result) {
        }
    }
}
