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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;

import app.talvatro.BrowserFragment;

import e.b.c.j_2;
import e.n.b.m;

import java.util.List;

/**
 * Full-screen history page with a back button and a clear-all button; each row can open or delete
 * one entry.
 */
public class HistoryFragment extends m implements View.OnClickListener {

    public View rootView;
    /**
     * Static so listeners and adapters can reach it; it is replaced on every c0 and shared by all
     * instances.
     */
    public static List<HistoryItem> historyItems;
    public RecyclerView historyList;
    public HistoryAdapter adapter;
    public RelativeLayout clickableLayout;

    public TextView titleText;
    public TextView emptyText;

    public HistoryDatabase historyDb;
    public ImageView backButton;
    public ImageView deleteButton;
    /**
     * Static for the same reason; it points at the layout of the most recently created view.
     */
    public static LinearLayout emptyListLayout;

    public e.b.c.g_2.a deleteDialog;
    public Main_Activity mainActivity;

    @Override
    public View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.fragment_history, viewGroup, false);
        j_2 activity = (j_2) B0();
        ViewGroup bannerContainer = (ViewGroup) rootView.findViewById(R.id.container_banner);
        AdsManager.BannerAd banner = AdsManager.bannerAd;
        if (banner != null) {
            AdsManager.BannerAd.showBanner(banner, activity, bannerContainer);
        }
        this.backButton = (ImageView) this.rootView.findViewById(R.id.back);
        this.titleText = (TextView) this.rootView.findViewById(R.id.name);
        this.emptyText = (TextView) this.rootView.findViewById(R.id.nohistory);
        TextView dateText = (TextView) this.rootView.findViewById(R.id.dateTxt);
        this.backButton.setOnClickListener(this);
        this.deleteButton = (ImageView) this.rootView.findViewById(R.id.delete_history);
        this.historyList = (RecyclerView) this.rootView.findViewById(R.id.all_history);
        this.deleteButton.setOnClickListener(this);
        // Shows the empty placeholder only when there is nothing to list; it is never hidden again
        // here.
        this.emptyListLayout = (LinearLayout) this.rootView.findViewById(R.id.emptyList);
        this.historyDb = new HistoryDatabase(n());
        this.historyItems = historyDb.getAllHistory();
        if (HistoryFragment.historyItems.isEmpty()) {
            this.emptyListLayout.setVisibility(View.VISIBLE);
        }
        adapter = new HistoryAdapter(n(), historyItems);
        this.historyList.setAdapter(adapter);
        this.historyList.setLayoutManager(new LinearLayoutManager(n()));
        this.clickableLayout = (RelativeLayout) this.rootView.findViewById(R.id.rvvvv);
        // consumes clicks on the root layout
        this.clickableLayout.setOnClickListener(new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View view) {}
    });
        return this.rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
         if (id == R.id.back) {
            // Resumes the browser web view before leaving, since the history page sits above it.
            if (BrowserFragment.webView != null) {
                BrowserFragment.webView.onResume();
            }
             Main_Activity.fragmentManager.X();
            return;
        } else if (id == R.id.delete_history) {
            // The dialog is offered only when there is something to clear; otherwise a toast is
            // shown.
            if (historyItems.size() != 0) {
                // Stays disabled until one of the dialog buttons runs, which blocks a second
                // dialog from a double tap.
                this.deleteButton.setClickable(false);
                deleteDialog = new e.b.c.g_2.a(n());
                deleteDialog.a.e = "Delete";
                deleteDialog.a.g = "Are you sure to clear the all history?";
                // The dialog cannot be dismissed by back or outside tap, so one of the two
                // listeners always re-enables the button.
                deleteDialog.a.l = false;
                HistoryClearListener clearListener = new HistoryClearListener(this);
                deleteDialog.a.h = "Ok";
                deleteDialog.a.i = clearListener;
                HistoryCancelListener cancelListener = new HistoryCancelListener(this);
                deleteDialog.a.j = "Cancle";
                deleteDialog.a.k = cancelListener;
                deleteDialog.a().show();
                return;
            }
            Toast.makeText(n(), "No any History...!", 0).show();
        }
    }

    @Override
    public void r0() {
        // Marks the superclass resume as done, as its lifecycle expects.
        M = true;
        Main_Activity activity = (Main_Activity) n();
        this.mainActivity = activity;
        // Labels are set on every resume so they follow the activity's current language.
        this.titleText.setText(activity.getLocalizedText(R.string.history));
        this.emptyText.setText(this.mainActivity.getLocalizedText(R.string.nohistory));
    }

    public class HistoryAdapter extends RecyclerView.e_2 {
        public List<HistoryItem> items;
        public Context context;
        public e.b.c.g_2.a dialogBuilder;

        public HistoryAdapter(Context context, List<HistoryItem> list) {
            this.items = list;
            this.context = context;
        }

        @Override
        public int a() {
            // The count comes from the static list, not from items; both refer to the same list
            // only while c0 has not run again.
            return HistoryFragment.historyItems.size();
        }

        @Override
        public void f(RecyclerView.a0 viewHolder, int i) {

            // Fails on an empty title; the first character is shown as a letter badge.
            char charAt = items.get(i).title.charAt(0);
            HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
            Log.d("bbbbbbbbbbbbbbbbb", "link ::::onBindViewHolder    " + items.get(i).url);
            Log.d("bbbbbbbbbbbbbbbbb", "title : ::::onBindViewHolder    " + items.get(i).title);
            Log.d("bbbbbbbbbbbbbbbbb", "Image : ::::onBindViewHolder    0");
            holder.titleText.setText(items.get(i).title);
            holder.linkText.setText(items.get(i).url);
            holder.urlText.setText(String.valueOf(charAt));
        }

        @Override
        public RecyclerView.a0 g(ViewGroup viewGroup, int i) {
            LayoutInflater from = LayoutInflater.from(this.context);
            return new HistoryViewHolder(from.inflate(R.layout.adapter_history, viewGroup, false));
        }

        public class HistoryViewHolder extends RecyclerView.a0 {
            public TextView titleText;
            public TextView linkText;
            public ImageView closeButton;
            public TextView urlText;

            public HistoryViewHolder(View view) {
                super(view);
                this.titleText = (TextView) view.findViewById(R.id.title11);
                this.linkText = (TextView) view.findViewById(R.id.link);
                this.closeButton = (ImageView) view.findViewById(R.id.close);
                ImageView historyImageView = (ImageView) view.findViewById(R.id.img_history);
                this.urlText = (TextView) view.findViewById(R.id.textUrl);
                view.findViewById(R.id.view).setVisibility(View.INVISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the browser fragment is on screen, its own back stack is popped
                        // first.
                        m browser = Main_Activity.fragmentManager.I("Browser");
                        if (browser instanceof BrowserFragment && browser.R()) {
                            Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                           browser.z.X();
                        }
                        Log.d("lllllllllllllll", "onClick :::  ");
                        // Pops this history page, then loads the chosen URL in the browser.
                        Main_Activity.fragmentManager.X();
                        // Reads the current adapter position, not the position bound earlier, so
                        // it stays right after rows are removed.
                        Main_Activity.openUrlInBrowser(HistoryFragment.historyItems.get(HistoryViewHolder.this.f()).url);
                    }
                });
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeButton.setClickable(false);
                        dialogBuilder = new e.b.c.g_2.a(context);
                        dialogBuilder.a.e = "Delete";
                        dialogBuilder.a.l = false;
                        dialogBuilder.a.g = "Are you sure delete history";
                        DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                closeButton.setClickable(true);
                                // The URL is taken before the row is removed; after remove, the
                                // same position would point at the next entry.
                                historyDb.deleteHistory(HistoryFragment.historyItems.get(f()).url);
                                HistoryFragment.historyItems.remove(f());
                                // Notifies removal of one row at this position, so the views below
                                // move up without a full rebind.
                                HistoryAdapter.this.a_4.f(f(), 1);
                                if (HistoryFragment.historyItems.isEmpty()) {
                                    HistoryFragment.emptyListLayout.setVisibility(0);
                                }
                                 // Called by hand so the activity refreshes what depends on
                                 // history.
                                 mainActivity.onResume();
                                Toast.makeText(context, "Delete History Sucessfully...!", 0).show();
                            }
                        };
                        dialogBuilder.a.h = "Delete";
                        dialogBuilder.a.i = deleteListener;
                        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                closeButton.setClickable(true);
                                dialog.dismiss();
                            }
                        };
                        dialogBuilder.a.j = "Cancle";
                        dialogBuilder.a.k = cancelListener;
                        dialogBuilder.a().show();
                    }
                });
            }
        }
    }
}
