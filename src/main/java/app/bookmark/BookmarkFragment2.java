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

/**
 * Shows stored bookmarks; the list fields are static, so they are shared by every instance and
 * outlive the view.
 */
public class BookmarkFragment2 extends Fragment {
    public static ArrayList<HashMap<String, String>> bookmarks;

    public static BookmarkAdapter bookmarkAdapter;

    public static List<BookmarkItem> visitedPages;

    public static HashMap<String, String> bookmarkItem;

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

    public class BookmarkAdapter extends RecyclerView.Adapter {
        public ArrayList<HashMap<String, String>> bookmarkRows;
        public List<BookmarkItem> bookmarkPages;

        public BookmarkAdapter(FragmentActivity activity, ArrayList<HashMap<String, String>> rows, List<BookmarkItem> pages) {
            this.bookmarkRows = rows;
            this.bookmarkPages = pages;
        }

        @Override
        public int getItemCount() {
            Log.d("qqqqqqqqqqqqqq", "getItemCount ::arrayList.size():   " + this.bookmarkRows.size());
            return this.bookmarkPages.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) final int i) {
            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) viewHolder;
            // Only the first character of the title is used, as a one-letter badge; an empty title
            // gets a blank one.
            char c = ((BookmarkItem) this.bookmarkPages.get(i)).title.isEmpty() ? ' ' : ((BookmarkItem) this.bookmarkPages.get(i)).title.charAt(0);
            Log.d("qqqqqqqqqqqqqq", "onBindViewHolder :::   ");
            bookmarkViewHolder.titleText.setText(((BookmarkItem) this.bookmarkPages.get(i)).title);
            bookmarkViewHolder.linkText.setText(((BookmarkItem) this.bookmarkPages.get(i)).link);
            // The close icon is hidden, so its listener only runs if something makes it visible
            // again.
            bookmarkViewHolder.closeButton.setVisibility(8);
            bookmarkViewHolder.urlText.setText(String.valueOf(c));
            // Listeners capture the bind-time position, so they point at the wrong entry if the
            // list changes without a rebind.
            bookmarkViewHolder.itemView.setOnClickListener(new BookmarkItemClickListener(this,i));
            bookmarkViewHolder.closeButton.setOnClickListener(new LinkClickListener(this, i,bookmarkViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Log.d("qqqqqqqqqqqqqq", "onCreateViewHolder :::   ");
            return new BookmarkViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bookmark, viewGroup, false));
        }

        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView urlText;
            public TextView linkText;
            public ImageView closeButton;

            public BookmarkViewHolder(View view) {
                super(view);
                this.titleText = (TextView) view.findViewById(R.id.title);
                this.urlText = (TextView) view.findViewById(R.id.textUrl);
                this.linkText = (TextView) view.findViewById(R.id.link);
                this.closeButton = (ImageView) view.findViewById(R.id.close);
            }
        }
    }

    public BookmarkFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootview = layoutInflater.inflate(R.layout.fragmentmain_bookmark, viewGroup, false);
        this.rootView = rootview;
        RecyclerView recyclerView = (RecyclerView) rootview.findViewById(R.id.all_bookmark);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.emptyList);

        this.recyclerView = recyclerView;
        this.emptyList = linearLayout;

        this.noBookmarkText = (TextView) rootView.findViewById(R.id.nobookmark);


        this.bookmarkDatabase = new BookmarkDatabase(getActivity());
        visitedPages = this.bookmarkDatabase.getBookmarks();


        // Links and titles live in two parallel JSON string arrays, matched by index.
        SharedPreferences preferences = getActivity().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        String LinkList = preferences.getString(BrowserFragment.BOOKMARK_LINKS_KEY, null);
        String VideoList = preferences.getString(BrowserFragment.BOOKMARK_TITLES_KEY, null);

        bookmarks = new ArrayList<HashMap<String, String>>();
        // Rows are built only when both the links and the titles are stored; the adapter is set
        // either way.
        if (LinkList != null && VideoList != null) {

            // inilialize custom class variables
            Gson gson = new Gson();
            ArrayList<String> LinkArrayList = (ArrayList<String>) gson.fromJson(LinkList, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> VideoArrayList = (ArrayList<String>) gson.fromJson(VideoList, new TypeToken<ArrayList<String>>() {
            }.getType());

            // build one row per stored link, titled from the stored titles

            for (int ii = 0; ii < LinkArrayList.size(); ii++) {

                // creating new HashMap
                bookmarkItem = new HashMap<String, String>();
                // A stored title may be blank; it falls back to a 1-based label, so the third link
                // reads "Bookmark 3". The titles list must be at least as long as the links list.
                if (VideoArrayList.get(ii).length() == 0) {
                    bookmarkItem.put("title", "Bookmark " + (ii + 1));
                } else {
                    bookmarkItem.put("title", VideoArrayList.get(ii));
                }
                bookmarkItem.put("link", LinkArrayList.get(ii));

                // adding HashList to ArrayList
                bookmarks.add(bookmarkItem);
            }
            Log.d("qqqqqqqqqqqqqq", "listrow      " + bookmarks.size());

            // The empty view depends on the database list, not on the rows built from preferences.
            if(visitedPages.isEmpty()){

                Log.d("qqqqqqqqqqqqqq", "listrow  iffff    " + bookmarks.size());
                emptyList.setVisibility(View.VISIBLE);
            }

        }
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
        this.containerLayout= (RelativeLayout) rootView.findViewById(R.id.rvvvv);
        this.containerLayout.setOnClickListener(new EmptyClickListener());
        return this.rootView;
    }

    @Override
    public void onResume() {
        // The superclass flag is set before the activity is read, and the text is localized on
        // every resume.
        super.onResume();
        this.mainActivity = (Main_Activity) getActivity();
        this.noBookmarkText.setText(this.mainActivity.getLocalizedText(R.string.nobookmark));
    }


}
