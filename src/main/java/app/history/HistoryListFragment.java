/*
 * Embedded history list that shows every stored entry with a page thumbnail, plus the first
 * entry's date in a header. The list is reloaded from the database on each onResume and on each
 * ReloadRequest posted to the default EventBus. Each reload replaces the static list and builds a
 * new adapter. onCreateView only finds the views and creates the database helper, so loadHistory
 * depends on it having run. Tapping a row opens its URL in the browser.
 */
package app.history;

import android.content.Context;
import android.content.DialogInterface;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.browser.pro.videodownloader.videobrowser.R;
import com.bumptech.glide.Glide;

import app.talvatro.BrowserFragment;
import app.reload.ReloadRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HistoryListFragment extends Fragment {
    /**
     * Static and shared with the adapter's getItemCount and the row listeners; replaced on every
     * loadHistory.
     */
    public static List<HistoryItem> historyItems;
    public View rootView;
    public RecyclerView historyList;
    public HistoryListAdapter adapter;
    public RelativeLayout clickableLayout;
    /**
     * Static so the row delete dialog can reach it; it holds the view from the latest
     * onCreateView.
     */
    public static LinearLayout emptyListLayout;
    public TextView emptyText;
    /**
     * Set in onResume, after loadHistory has already run.
     */
    public Main_Activity mainActivity;
    public HistoryDatabase historyDb;
    public TextView dateText;

    /**
     * Reads all history, puts the first entry's date in the header, switches the placeholder, and
     * binds a fresh adapter and layout manager. historyList, dateText and emptyListLayout must
     * already be set by onCreateView, which is why getMessage checks rootView before calling this.
     */
    public void loadHistory() {
        // Created here if onCreateView has not made the database yet.
        if (this.historyDb == null) {
            this.historyDb = new HistoryDatabase(getActivity());
        }
        historyItems = historyDb.getAllHistory();
        // When the list is empty the header keeps whatever date text it had.
        if (!historyItems.isEmpty()) {
            dateText.setText(historyItems.get(0).date);
        }
        // The placeholder shows only while the list is empty.
        emptyListLayout.setVisibility(historyItems.isEmpty() ? View.VISIBLE : View.GONE);
        // Each load builds a new adapter over the new list, so every row binds again, for example
        // after a ReloadRequest.
        adapter = new HistoryListAdapter(getActivity(), historyItems);
        historyList.setAdapter(adapter);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers on the event bus in onCreate and unregisters in onDestroy, so reload events
        // come in only between those two calls.
        EventBus.getDefault().register(this);
    }

    /**
     * Only finds the views and creates the database helper; the list is filled later by onResume
     * or by a ReloadRequest.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragmentmain_history, viewGroup, false);
        historyList = rootView.findViewById(R.id.all_history);
        dateText = rootView.findViewById(R.id.dateTxt);
        emptyListLayout = rootView.findViewById(R.id.emptyList);
        emptyText = rootView.findViewById(R.id.nohistory);
        RelativeLayout imgLayout = rootView.findViewById(R.id.rel_img);
        RelativeLayout viewLayout = rootView.findViewById(R.id.rel_view);
        // Created here, so the lazy creation in loadHistory is only a fallback.
        historyDb = new HistoryDatabase(getActivity());
        clickableLayout = rootView.findViewById(R.id.rvvvv);
        // consumes clicks on the root layout
        clickableLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {}
    });
        return rootView;
    }

    /**
     * Pairs with the register call in onCreate; without it the bus would keep a reference to this
     * fragment and keep calling getMessage after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so the post must come
     * from the main thread for loadHistory's view updates.
     */
    @Subscribe
    public void getMessage(ReloadRequest reloadRequest) {
        // Before the view exists there is nothing to fill; onResume loads the list then.
        if (this.rootView != null) this.loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded on resume rather than in onCreateView, so the list is fresh every time the screen
        // comes back.
        this.loadHistory();
        // The host must be a Main_Activity, or this cast throws.
        this.mainActivity = (Main_Activity) getActivity();
        this.emptyText.setText(this.mainActivity.getLocalizedText(R.string.nohistory));
    }

    /**
     * Like the full-page adapter, but each row also loads a page thumbnail through Glide into a
     * ThumbnailTarget kept on the holder.
     */
    public class HistoryListAdapter extends RecyclerView.Adapter {
        public List<HistoryItem> items;
        public Context context;
        public AlertDialog.Builder dialogBuilder;

        public HistoryListAdapter(Context context, List<HistoryItem> list) {
            this.items = list;
            this.context = context;
        }

        /**
         * Counts the static list; after each loadHistory, items refers to that same list, because
         * the adapter is built with it.
         */
        @Override
        public int getItemCount() {
            return HistoryListFragment.historyItems.size();
        }

        /**
         * Fills in the badge, title and URL, then starts the thumbnail load. The badge is the
         * title's first character, so "News" shows "N"; a non-empty title is required.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            char charAt = this.items.get(i).title.charAt(0);
            HistoryListViewHolder listViewHolder = (HistoryListViewHolder) viewHolder;
            Log.d("bbbbbbbbbbbbbbbbb", "link ::::onBindViewHolder    " + items.get(i).url);
            Log.d("bbbbbbbbbbbbbbbbb", "title : ::::onBindViewHolder    " + items.get(i).title);
            Log.d("bbbbbbbbbbbbbbbbb", "datetime : ::::onBindViewHolder    " + items.get(i).date);
            listViewHolder.letterText.setText(String.valueOf(charAt));
            listViewHolder.titleText.setText(items.get(i).title);
            listViewHolder.linkText.setText(items.get(i).url);
            String url = items.get(i).url;
            // Starts an async bitmap load of the page URL; the holder's earlier load is cleared
            // first, so it cannot land on the row the holder now shows.
            Glide.with(this.context).clear(listViewHolder.thumbnailTarget);
            // The target is stored on the holder so that the next bind of this holder can clear
            // it.
            listViewHolder.thumbnailTarget = Glide.with(this.context).asBitmap().load(url).into(new ThumbnailTarget(this, listViewHolder));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new HistoryListViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_history, viewGroup, false));
        }

        /**
         * Shares the row layout with HistoryFragment and sets the close button to GONE. The tap
         * listener reads getAdapterPosition at click time.
         */
        public class HistoryListViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView linkText;
            public ImageView closeButton;
            public ImageView thumbnailView;
            public TextView letterText;
            /**
             * Null before the first bind; Glide's clear accepts a null target.
             */
            public ThumbnailTarget thumbnailTarget;

            public HistoryListViewHolder(View view) {
                super(view);
                this.titleText = view.findViewById(R.id.title11);
                TextView dateTextView = view.findViewById(R.id.datetime);
                this.linkText = view.findViewById(R.id.link);
                this.closeButton = view.findViewById(R.id.close);
                this.thumbnailView = view.findViewById(R.id.img_history);
                this.letterText = view.findViewById(R.id.textUrl);
                this.closeButton.setVisibility(View.GONE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the visible "Browser" fragment is a BrowserFragment, its parent
                        // manager is popped first; then this screen's manager is popped and the
                        // URL is opened.
                        Fragment browser = Main_Activity.fragmentManager.findFragmentByTag("Browser");
                        if (browser instanceof BrowserFragment && browser.isVisible()) {
                            Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                            browser.getParentFragmentManager().popBackStackImmediate();
                        }
                        Log.d("lllllllllllllll", "onClick :::  ");
                        Main_Activity.fragmentManager.popBackStackImmediate();
                        // Looks the URL up in the static list at the holder's current position.
                        Main_Activity.openUrlInBrowser(HistoryListFragment.historyItems.get(HistoryListViewHolder.this.getAdapterPosition()).url);
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeButton.setClickable(false);
                        dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setTitle("Delete");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setMessage("Are you sure delete history");
                        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                closeButton.setClickable(true);
                                // Database first, then the static list, then the adapter, so
                                // storage and rows match; unlike HistoryFragment's version, it
                                // does not call the activity's onResume.
                                historyDb.deleteHistory(HistoryListFragment.historyItems.get(getAdapterPosition()).url);
                                HistoryListFragment.historyItems.remove(getAdapterPosition());
                                HistoryListAdapter.this.notifyItemRangeRemoved(getAdapterPosition(), 1);
                                if (HistoryListFragment.historyItems.isEmpty()) {
                                    HistoryListFragment.emptyListLayout.setVisibility(View.VISIBLE);
                                }
                                Toast.makeText(context, "Delete History Sucessfully...!", Toast.LENGTH_SHORT).show();
                            }
                        };
                        dialogBuilder.setPositiveButton("Delete", deleteListener);
                        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only re-enables the close button; nothing is deleted.
                                closeButton.setClickable(true);
                                dialog.dismiss();
                            }
                        };
                        dialogBuilder.setNegativeButton("Cancle", cancelListener);
                        dialogBuilder.create().show();
                    }
                });
            }
        }
    }
}
