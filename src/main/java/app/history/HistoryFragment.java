/*
 * Full-screen history page: onCreateView reads every stored entry into the static list and a
 * RecyclerView, and the toolbar buttons either go back or ask to clear everything. Each delete
 * goes through a confirm dialog that writes to the database first, then changes the shared static
 * list, then notifies the adapter, so database, list and rows stay in step. The delete button and
 * each row's close button are unclickable while their dialog is open, and either dialog button
 * re-enables them. onResume keeps the host as a Main_Activity, and both delete paths call that
 * activity's onResume afterwards.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;

import app.talvatro.BrowserFragment;

import java.util.List;

public class HistoryFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    /**
     * Static so listeners and adapters can reach it; it is replaced on every onCreateView and
     * shared by all instances.
     */
    public static List<HistoryItem> historyItems;
    public RecyclerView historyList;
    public HistoryAdapter adapter;
    public RelativeLayout clickableLayout;

    public TextView titleText;
    public TextView emptyText;

    /**
     * Created anew in each onCreateView; HistoryClearListener and the row delete dialog both
     * delete through it.
     */
    public HistoryDatabase historyDb;
    public ImageView backButton;
    public ImageView deleteButton;
    /**
     * Static like historyItems, so HistoryClearListener and the row dialog can show it without a
     * fragment reference; it holds the view from the latest onCreateView.
     */
    public static LinearLayout emptyListLayout;

    /**
     * Rebuilt each time the delete button opens a dialog.
     */
    public AlertDialog.Builder deleteDialog;
    /**
     * Set only in onResume, and both delete paths call its onResume, so they need onResume to have
     * run first.
     */
    public Main_Activity mainActivity;

    /**
     * Inflates the page, shows a banner when AdsManager already holds one, and sends back and
     * delete clicks to this fragment's onClick. It then loads all history from a new database
     * helper. This method only ever sets the placeholder to VISIBLE, when the list is empty; it
     * never hides it.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_history, viewGroup, false);
        // requireActivity throws if the fragment is not attached; the cast then needs the host to
        // be an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ViewGroup bannerContainer = rootView.findViewById(R.id.container_banner);
        AdsManager.BannerAd banner = AdsManager.bannerAd;
        // If no banner is ready yet, none is shown and the container stays as inflated.
        if (banner != null) {
            AdsManager.BannerAd.showBanner(banner, activity, bannerContainer);
        }
        this.backButton = this.rootView.findViewById(R.id.back);
        this.titleText = this.rootView.findViewById(R.id.name);
        this.emptyText = this.rootView.findViewById(R.id.nohistory);
        TextView dateText = this.rootView.findViewById(R.id.dateTxt);
        this.backButton.setOnClickListener(this);
        this.deleteButton = this.rootView.findViewById(R.id.delete_history);
        this.historyList = this.rootView.findViewById(R.id.all_history);
        this.deleteButton.setOnClickListener(this);
        this.emptyListLayout = this.rootView.findViewById(R.id.emptyList);
        this.historyDb = new HistoryDatabase(getActivity());
        // Assigns the static field, so adapters of any earlier instance now count rows from this
        // new list.
        this.historyItems = historyDb.getAllHistory();
        if (HistoryFragment.historyItems.isEmpty()) {
            this.emptyListLayout.setVisibility(View.VISIBLE);
        }
        adapter = new HistoryAdapter(getActivity(), historyItems);
        this.historyList.setAdapter(adapter);
        this.historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.clickableLayout = this.rootView.findViewById(R.id.rvvvv);
        // consumes clicks on the root layout
        this.clickableLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {}
    });
        return this.rootView;
    }

    /**
     * Handles the two toolbar buttons by view id; any other id does nothing. Back resumes the
     * static browser WebView if it is set, then pops this page at once. Delete opens a confirm
     * dialog when there are entries, and otherwise shows only a toast.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
         if (id == R.id.back) {
            if (BrowserFragment.webView != null) {
                // Null-checked because the static WebView field may be unset.
                BrowserFragment.webView.onResume();
            }
             Main_Activity.fragmentManager.popBackStackImmediate();
            return;
        } else if (id == R.id.delete_history) {
            if (historyItems.size() != 0) {
                // Stays disabled until one of the dialog buttons re-enables it, so repeated taps
                // cannot stack a second dialog.
                this.deleteButton.setClickable(false);
                deleteDialog = new AlertDialog.Builder(getActivity());
                deleteDialog.setTitle("Delete");
                deleteDialog.setMessage("Are you sure to clear the all history?");
                // Not cancelable, so Back or a tap outside cannot close the dialog and leave the
                // delete button disabled; only the two buttons close it.
                deleteDialog.setCancelable(false);
                deleteDialog.setPositiveButton("Ok", new HistoryClearListener(this));
                deleteDialog.setNegativeButton("Cancle", new HistoryCancelListener(this));
                deleteDialog.create().show();
                return;
            }
            Toast.makeText(getActivity(), "No any History...!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onCreateView runs before onResume, so the text views are set here. The host is cast to
     * Main_Activity for localized strings, and that reference is kept for the delete paths.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.mainActivity = (Main_Activity) getActivity();
        this.titleText.setText(this.mainActivity.getLocalizedText(R.string.history));
        this.emptyText.setText(this.mainActivity.getLocalizedText(R.string.nohistory));
    }

    /**
     * Binds one row per history entry with title, URL and a one-letter badge. Tapping a row opens
     * its URL in the browser, and the close button deletes the entry after confirmation.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {
        public List<HistoryItem> items;
        public Context context;
        public AlertDialog.Builder dialogBuilder;

        public HistoryAdapter(Context context, List<HistoryItem> list) {
            this.items = list;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // The count comes from the static list, not from items; both refer to the same list
            // only while onCreateView has not run again.
            return HistoryFragment.historyItems.size();
        }

        /**
         * The badge is the title's first character, so a title "Example" shows "E"; charAt(0)
         * needs a non-empty title. Each bind also logs the URL and title.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

            char charAt = items.get(i).title.charAt(0);
            HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
            Log.d("bbbbbbbbbbbbbbbbb", "link ::::onBindViewHolder    " + items.get(i).url);
            Log.d("bbbbbbbbbbbbbbbbb", "title : ::::onBindViewHolder    " + items.get(i).title);
            Log.d("bbbbbbbbbbbbbbbbb", "Image : ::::onBindViewHolder    0");
            holder.titleText.setText(items.get(i).title);
            holder.linkText.setText(items.get(i).url);
            holder.letterText.setText(String.valueOf(charAt));
        }

        /**
         * Every row uses the same layout, so the view type i is not read.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new HistoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_history, viewGroup, false));
        }

        /**
         * Finds the row views once, hides the view with id view, and attaches the tap and close
         * listeners. Both listeners read getAdapterPosition at click time, so they follow rows
         * that moved after binding.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public TextView titleText;
            public TextView linkText;
            public ImageView closeButton;
            public TextView letterText;

            public HistoryViewHolder(View view) {
                super(view);
                this.titleText = view.findViewById(R.id.title11);
                this.linkText = view.findViewById(R.id.link);
                this.closeButton = view.findViewById(R.id.close);
                ImageView historyImageView = view.findViewById(R.id.img_history);
                this.letterText = view.findViewById(R.id.textUrl);
                view.findViewById(R.id.view).setVisibility(View.INVISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the fragment tagged "Browser" is a visible BrowserFragment, its
                        // parent manager is popped once first; then this page is popped and the
                        // chosen URL is opened.
                        Fragment browser = Main_Activity.fragmentManager.findFragmentByTag("Browser");
                        if (browser instanceof BrowserFragment && browser.isVisible()) {
                            Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                           browser.getParentFragmentManager().popBackStackImmediate();
                        }
                        Log.d("lllllllllllllll", "onClick :::  ");
                        Main_Activity.fragmentManager.popBackStackImmediate();
                        // The URL is taken from the static list at the holder's current position,
                        // which is the same list the adapter counts rows from.
                        Main_Activity.openUrlInBrowser(HistoryFragment.historyItems.get(HistoryViewHolder.this.getAdapterPosition()).url);
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabled while the dialog is open; both dialog buttons re-enable it.
                        closeButton.setClickable(false);
                        dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setTitle("Delete");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setMessage("Are you sure delete history");
                        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                closeButton.setClickable(true);
                                // Deletes by URL from the database first, then removes the entry
                                // from the list, then tells the adapter. Tapping delete on row 2
                                // removes entry 2 from storage, from the list and from the view.
                                historyDb.deleteHistory(HistoryFragment.historyItems.get(getAdapterPosition()).url);
                                HistoryFragment.historyItems.remove(getAdapterPosition());
                                HistoryAdapter.this.notifyItemRangeRemoved(getAdapterPosition(), 1);
                                // The placeholder appears once the last row has been removed.
                                if (HistoryFragment.historyItems.isEmpty()) {
                                    HistoryFragment.emptyListLayout.setVisibility(View.VISIBLE);
                                }
                                 // mainActivity was set in HistoryFragment.onResume.
                                 mainActivity.onResume();
                                Toast.makeText(context, "Delete History Sucessfully...!", Toast.LENGTH_SHORT).show();
                            }
                        };
                        dialogBuilder.setPositiveButton("Delete", deleteListener);
                        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only re-enables the close button and dismisses the
                                // dialog; nothing is deleted.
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
