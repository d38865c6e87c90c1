/*
 * Shows the saved bookmarks as a one-column list. Each time the view is created, it reads bookmark
 * pages from the database and rebuilds title and link rows from two JSON string lists kept in
 * shared preferences. It passes both lists to an adapter whose row count and content come from the
 * database pages. Row taps and close taps go to separate listener classes that receive the adapter
 * and the row position. The lists and the adapter are static fields, replaced on every view
 * creation.
 */
package app.bookmark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.browser.pro.videodownloader.videobrowser.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.talvatro.BrowserFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookmarkListFragment extends Fragment {
    /**
     * Rows built from the preference lists, each map holding a "title" and a "link" key; reset to
     * a new list on every onCreateView.
     */
    public static ArrayList<HashMap<String, String>> bookmarks;

    public static BookmarkAdapter bookmarkAdapter;

    /**
     * Pages read from the database; the adapter counts, binds and opens rows from this list, and
     * the empty view is shown when it has no entries.
     */
    public static List<BookmarkItem> visitedPages;

    /**
     * The row map most recently built in the preferences loop; a new one is made for each link.
     */
    public static HashMap<String, String> currentRow;

    public RecyclerView recyclerView;

    public RecyclerView.LayoutManager layoutManager;

    public LinearLayout emptyList;

    public View rootView;

    public RelativeLayout containerLayout;

    public BookmarkDatabase bookmarkDatabase;

    public Main_Activity mainActivity;

    public TextView noBookmarkText;

    // Click handler that intentionally does nothing.
    class EmptyClickListener implements View.OnClickListener {
        EmptyClickListener() {
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Binds each database page to a row showing its title, its link and the first letter of its
     * title, with the close button hidden.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter {
        public ArrayList<HashMap<String, String>> bookmarkRows;
        public List<BookmarkItem> bookmarkPages;

        /**
         * The activity argument is not stored; only the two list references are kept.
         */
        public BookmarkAdapter(FragmentActivity activity, ArrayList<HashMap<String, String>> rows, List<BookmarkItem> pages) {
            this.bookmarkRows = rows;
            this.bookmarkPages = pages;
        }

        @Override
        public int getItemCount() {
            // The log reports the rows list, but the count returned is the size of the pages list,
            // so the database list alone decides how many rows appear.
            Log.d("qqqqqqqqqqqqqq", "getItemCount ::arrayList.size():   " + this.bookmarkRows.size());
            return this.bookmarkPages.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) final int i) {
            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) viewHolder;
            // Only the first character of the title is used, as a one-letter badge; an empty title
            // gets a blank one.
            char c = this.bookmarkPages.get(i).title.isEmpty() ? ' ' : this.bookmarkPages.get(i).title.charAt(0);
            Log.d("qqqqqqqqqqqqqq", "onBindViewHolder :::   ");
            bookmarkViewHolder.titleText.setText(this.bookmarkPages.get(i).title);
            bookmarkViewHolder.linkText.setText(this.bookmarkPages.get(i).link);
            // The close button is hidden on every row, so the close listener set below only runs
            // if the button is made visible again.
            bookmarkViewHolder.closeButton.setVisibility(View.GONE);
            bookmarkViewHolder.letterText.setText(String.valueOf(c));
            // Both listeners capture the bind position i rather than looking it up at click time.
            bookmarkViewHolder.itemView.setOnClickListener(new BookmarkItemClickListener(this,i));
            bookmarkViewHolder.closeButton.setOnClickListener(new CloseButtonListener(this, i,bookmarkViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Log.d("qqqqqqqqqqqqqq", "onCreateViewHolder :::   ");
            // Inflated with attachToRoot false because the RecyclerView attaches row views itself.
            return new BookmarkViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bookmark, viewGroup, false));
        }

        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView letterText;
            public TextView linkText;
            public ImageView closeButton;

            public BookmarkViewHolder(View view) {
                super(view);
                this.titleText = view.findViewById(R.id.title);
                this.letterText = view.findViewById(R.id.textUrl);
                this.linkText = view.findViewById(R.id.link);
                this.closeButton = view.findViewById(R.id.close);
            }
        }
    }

    public BookmarkListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragmentmain_bookmark, viewGroup, false);
        this.recyclerView = rootView.findViewById(R.id.all_bookmark);
        this.emptyList = rootView.findViewById(R.id.emptyList);

        this.noBookmarkText = rootView.findViewById(R.id.nobookmark);


        // A new database helper is made on each view creation, and its list becomes the shared
        // visitedPages.
        this.bookmarkDatabase = new BookmarkDatabase(getActivity());
        visitedPages = this.bookmarkDatabase.getBookmarks();


        // Links and titles are stored as two separate JSON arrays of strings, under keys defined
        // by BrowserFragment.
        SharedPreferences preferences = getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String links = preferences.getString(BrowserFragment.BOOKMARK_LINKS_KEY, null);
        String titles = preferences.getString(BrowserFragment.BOOKMARK_TITLES_KEY, null);

        bookmarks = new ArrayList<HashMap<String, String>>();
        // Rows are built only when both the links and the titles are stored; the adapter is set
        // either way.
        if (links != null && titles != null) {

            // inilialize custom class variables
            Gson gson = new Gson();
            // Each string decodes to a list of strings paired by index, so titleList needs at
            // least as many entries as linkList.
            ArrayList<String> linkList = gson.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> titleList = gson.fromJson(titles, new TypeToken<ArrayList<String>>() {
            }.getType());

            // build one row per stored link, titled from the stored titles

            for (int i = 0; i < linkList.size(); i++) {

                // creating new HashMap
                currentRow = new HashMap<String, String>();
                // A blank title falls back to a numbered name: the entry at index 2 with an empty
                // title becomes "Bookmark 3".
                if (titleList.get(i).length() == 0) {
                    currentRow.put("title", "Bookmark " + (i + 1));
                } else {
                    currentRow.put("title", titleList.get(i));
                }
                currentRow.put("link", linkList.get(i));

                // adding HashList to ArrayList
                bookmarks.add(currentRow);
            }
            Log.d("qqqqqqqqqqqqqq", "listrow      " + bookmarks.size());

            // Inside this branch the empty view depends on the database list, not on how many rows
            // were just built.
            if(visitedPages.isEmpty()){

                Log.d("qqqqqqqqqqqqqq", "listrow  iffff    " + bookmarks.size());
                emptyList.setVisibility(View.VISIBLE);
            }

        }
            // A GridLayoutManager with a span count of 1 lays the rows out as a single column.
            this.layoutManager = new GridLayoutManager(getActivity(), 1);
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter counts and binds rows from the database list.
            bookmarkAdapter = new BookmarkAdapter(getActivity(), bookmarks, visitedPages);
            this.recyclerView.setAdapter(bookmarkAdapter);
            // This check runs even when no stored links exist, so an empty database still shows
            // the empty view.
            if (visitedPages.isEmpty()) {
                Log.d("qqqqqqqqqqqqqq", "  iffff visitedPages.isEmpty()   " + visitedPages.isEmpty());
                emptyList.setVisibility(View.VISIBLE);
            }
        // Giving the container a click listener makes it clickable, so taps on its empty space are
        // consumed there and do nothing.
        this.containerLayout= rootView.findViewById(R.id.rvvvv);
        this.containerLayout.setOnClickListener(new EmptyClickListener());
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be Main_Activity or the cast fails. The no-bookmark text is reset on every
        // resume through the activity's localized-text lookup.
        this.mainActivity = (Main_Activity) getActivity();
        this.noBookmarkText.setText(this.mainActivity.getLocalizedText(R.string.nobookmark));
    }


}
