package com.dalveria.videodownloader.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Util.Custom_RecyclerView;
import com.browser.pro.videodownloader.videobrowser.R;

import app.listeners.BaseLocaleActivity;
import app.listeners.DeleteDownloadsClickListener;
import app.listeners.DownloadAdCloseListener;
import app.listeners.DownloadAdRefreshListener;
import app.listeners.DownloadCancelListener;
import app.listeners.DownloadMenuListener;
import app.download.DownloadAdapter2;
import app.db.DownloadDatabase;
import app.videodownloader.util.DownloadDiffCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists downloads read from DownloadDatabase, reloads them on a timer with DiffUtil, and offers
 * multi-select deletion through an action mode.
 */
public class DownloadActivity extends BaseLocaleActivity implements DownloadAdapter2.SelectionListener{
    public static final int ZERO = 0;
    public final List<Download_Modal> downloads = new ArrayList<>();
    public Custom_RecyclerView recyclerView;
    public ActionMode actionMode;
    public ActionModeCallback actionModeCallback;
    public DownloadDatabase downloadDb;
    public TextView titleView;
    public ImageView moreImageView;
    public DownloadAdapter2 adapter;
    public AlertDialog.Builder dialogBuilder;


    /**
     * The dialog is not cancelable, so it closes only through Yes or No. Yes hands off to
     * DeleteDownloadsClickListener and No to DownloadCancelListener.
     */
    public static void showDeleteConfirmation(final DownloadActivity activity) {
        activity.dialogBuilder = new AlertDialog.Builder(activity);
        activity.dialogBuilder.setMessage(activity.getText(R.string.activedel));
        activity.dialogBuilder.d(R.string.dl);
        activity.dialogBuilder.setCancelable(false);
        activity.dialogBuilder.setPositiveButton("Yes", new DeleteDownloadsClickListener(activity));
        activity.dialogBuilder.setNegativeButton("No", new DownloadCancelListener(activity));
        final AlertDialog alertDialog = activity.dialogBuilder.a();
        alertDialog.show();
        alertDialog.c(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        alertDialog.c(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Reloads only while no action mode is open, so rows keep their positions during multi-select.
     * It still reschedules itself every time, so polling goes on through selection.
     */
    public final void updateListWithDiff() {
        if (actionMode == null) {

            List<Download_Modal> newDownloads = downloadDb.getDownloads();

            // The diff must be computed before adapter.items is replaced. After the clear it would
            // compare the new list with itself.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DownloadDiffCallback(adapter.items, newDownloads));
            // The adapter's own list is changed in place rather than reassigned.
            adapter.items.clear();
            adapter.items.addAll(newDownloads);
            // Dispatched after the list already holds the new rows, so the item counts match the
            // notifications.
            result.dispatchUpdatesTo(adapter);
            Main_Activity.updateTabCount();
            ArrayList<Uri> pendingUris = Main_Activity.pendingDeleteUris;
        }

        // check the database again shortly
        try {
            // Each run posts the next one, so the check repeats every 600 ms, about 1.7 times a
            // second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateListWithDiff();

                }
            }, 600);
        } catch (Exception e){
            e.printStackTrace();

        }

    }

    /**
     * With 3 rows selected the title reads "3 Selected". actionMode must be non-null here, because
     * both branches call into it.
     */
    @Override
    public final void onSelectionChanged(int position) {


        adapter.toggleSelection(position);
        int count = adapter.selectedItems.size();

        if (count == 0) {
            actionMode.c();
        } else {
            actionMode.o(count + " Selected");
            actionMode.i();
        }
    }

    public class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean a(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean d(ActionMode mode, Menu menu) {
            mode.f().inflate(R.menu.menu_delete, menu);
            return true;
        }

        @Override
        public void b(ActionMode mode) {
            // Turns selection mode on with an empty selection and redraws every row.
            adapter.selectionMode = true;
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            // Posting runs refreshItems after the pass started by notifyDataSetChanged.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.refreshItems();
                }
            });
        }

        @Override
        public boolean c(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {


                case R.id.action_delete:
                    // This only asks for confirmation. Removal happens in
                    // DeleteDownloadsClickListener.
                    showDeleteConfirmation(DownloadActivity.this);
                    return true;

                default:
                    // Any other id is left unconsumed.
                    return false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back waits for the ad first. super.onBackPressed is not called, so the listener decides
        // what happens next.
        AdsManager.showAdThen(DownloadActivity.this, new DownloadAdRefreshListener(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // The translucent flag is cleared and system bar backgrounds are enabled so that the
        // status bar colour takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.background));
        this.setContentView(R.layout.activity_download);
        AdsManager.setupScreenAds(DownloadActivity.this);

        titleView = (TextView) findViewById(com.bumptech.glide.R.id.title);
        moreImageView = (ImageView) findViewById(R.id.moreImage);
        recyclerView = (Custom_RecyclerView) findViewById(R.id.recycler_active);
        recyclerView.setNestedScrollingEnabled(false);
        downloadDb = new DownloadDatabase(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        // With no animator, the frequent diff updates apply without animating.
        recyclerView.setItemAnimator(null);
        actionModeCallback = new ActionModeCallback();

        moreImageView.setOnClickListener(new DownloadMenuListener(this));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsManager.showAdThen(DownloadActivity.this, new DownloadAdCloseListener(this));
            }
        });

        // The list is filled before the adapter is built, so the first layout already shows the
        // stored rows.
        downloads.addAll(downloadDb.getDownloads());
        Log.i("TAG", "initAdapter: "+downloads.size());
        adapter = new DownloadAdapter2(DownloadActivity.this, downloads, DownloadActivity.this);
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(findViewById(R.id.empty_view));
        // Starts the 600 ms refresh cycle.
        updateListWithDiff();

        RecyclerView.Adapter listAdapter = adapter; // your RecyclerView Adapter
        // Registered after the first updateListWithDiff call, so that first dispatch does not
        // reach this observer.
        listAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void c(int positionStart, int itemCount) {
                // scroll back to the first item
                recyclerView.l0(0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set in onResume, so the title follows the current locale each time the screen returns.
        titleView.setText(getLocalizedText(R.string.downloading));
    }
}
