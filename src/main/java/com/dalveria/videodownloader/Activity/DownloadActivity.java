/*
 * Shows the rows from DownloadDatabase in a RecyclerView and keeps them current by reloading the
 * database every 600 ms on the main-thread handler, applying only the differences to the adapter.
 * While a contextual action mode is open the reload is skipped, so rows are not reordered under a
 * selection. As the adapter's SelectionListener, the activity toggles rows and updates the mode
 * title. The mode's delete item opens a confirmation dialog whose buttons are handled by listener
 * classes. Both back paths go through AdsManager before leaving, and onDestroy removes pending
 * callbacks, which ends the polling loop.
 */
package com.dalveria.videodownloader.Activity;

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
import app.listeners.DownloadBackPressAdListener;
import app.listeners.DownloadCancelListener;
import app.listeners.DownloadMenuListener;
import app.download.ActiveDownloadAdapter;
import app.db.DownloadDatabase;
import app.videodownloader.util.DownloadDiffCallback;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseLocaleActivity implements ActiveDownloadAdapter.SelectionListener{
    public final List<Download_Modal> downloadList = new ArrayList<>();
    public Custom_RecyclerView recyclerView;
    public ActionMode actionMode;
    public ActionModeCallback actionModeCallback;
    public DownloadDatabase downloadDb;
    public TextView titleView;
    public ImageView moreImageView;
    public ActiveDownloadAdapter downloadAdapter;
    public final Handler handler = new Handler();
    public AlertDialog.Builder dialogBuilder;


    /**
     * Stores a new builder in the activity's shared dialogBuilder field, replacing any earlier
     * one, so the Yes and No listeners can reach it through the activity. Because the dialog is
     * not cancelable, it closes only through one of its two buttons.
     */
    public static void showDeleteConfirmation(final DownloadActivity activity) {
        activity.dialogBuilder = new AlertDialog.Builder(activity);
        activity.dialogBuilder.setMessage(activity.getText(R.string.activedel));
        activity.dialogBuilder.setTitle(R.string.dl);
        activity.dialogBuilder.setCancelable(false);
        activity.dialogBuilder.setPositiveButton("Yes", new DeleteDownloadsClickListener(activity));
        activity.dialogBuilder.setNegativeButton("No", new DownloadCancelListener(activity));
        final AlertDialog alertDialog = activity.dialogBuilder.create();
        alertDialog.show();
        // The colors are set after show() because AlertDialog creates its buttons only when it is
        // shown. Before that, getButton returns null.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
    }

    /**
     * Each call posts exactly one later call, whether or not the refresh ran. The single call from
     * onCreate therefore starts a loop that runs every 600 ms until onDestroy clears the handler.
     * If the database returned the same rows, DiffUtil dispatches no updates and the list stays
     * still.
     */
    public final void updateListWithDiff() {
        if (actionMode == null) {

            List<Download_Modal> newDownloads = downloadDb.getDownloads();

            // The diff must be computed before the adapter's items are replaced. After the clear it would
            // compare the new list with itself.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DownloadDiffCallback(downloadAdapter.items, newDownloads));
            downloadAdapter.items.clear();
            downloadAdapter.items.addAll(newDownloads);
            result.dispatchUpdatesTo(downloadAdapter);
            // The download count elsewhere in the app is refreshed only after the adapter already
            // holds the new rows.
            Main_Activity.updateDownloadCount();
        }

        // check the database again shortly
        try {
            handler.postDelayed(new Runnable() {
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
     * Expects actionMode to be open when the adapter reports a tap, because both branches use it.
     * Example: with three rows selected the title reads "3 Selected". Deselecting the last row
     * gives count 0 and finishes the mode, which runs onDestroyActionMode below.
     */
    @Override
    public final void onSelectionChanged(int position) {


        downloadAdapter.toggleSelection(position);
        int count = downloadAdapter.selectedItems.size();

        if (count == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(count + " Selected");
            // invalidate calls onPrepareActionMode, which returns false, so the title changes but
            // the menu is left as it is.
            actionMode.invalidate();
        }
    }

    /**
     * Inflates menu_delete when the mode starts and handles only action_delete. Any other item
     * returns false, leaving it to the default handling.
     */
    public class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed when the mode was invalidated.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Marks the selection as closing, empties it and redraws every row.
            downloadAdapter.selectionClosing = true;
            downloadAdapter.selectedItems.clear();
            downloadAdapter.notifyDataSetChanged();
            // The list refresh runs again, and the next selection opens a new action mode.
            actionMode = null;
            // Posting runs resetSelectionClosing after the pass started by notifyDataSetChanged.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    downloadAdapter.resetSelectionClosing();
                }
            });
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {


                case R.id.action_delete:
                    showDeleteConfirmation(DownloadActivity.this);
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * The toolbar back button: shows an ad first, then goes back as the back key does.
     */
    public class BackListener implements View.OnClickListener {
        /**
         * Gives DownloadAdCloseListener, which receives this BackListener, access to the outer
         * activity.
         */
        public final DownloadActivity activity = DownloadActivity.this;

        @Override
        public void onClick(View view) {
            AdsManager.showAdThen(DownloadActivity.this, new DownloadAdCloseListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so the screen stays open until
        // DownloadBackPressAdListener runs after the ad.
        AdsManager.showAdThen(DownloadActivity.this, new DownloadBackPressAdListener(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.background));
        this.setContentView(R.layout.activity_download);
        AdsManager.setupScreenAds(DownloadActivity.this);

        titleView = findViewById(R.id.title);
        moreImageView = findViewById(R.id.moreImage);
        recyclerView = findViewById(R.id.recycler_active);
        recyclerView.setNestedScrollingEnabled(false);
        downloadDb = new DownloadDatabase(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With no item animator, the changes dispatched on every 600 ms refresh are applied
        // without animation.
        recyclerView.setItemAnimator(null);
        actionModeCallback = new ActionModeCallback();

        moreImageView.setOnClickListener(new DownloadMenuListener(this));

        findViewById(R.id.back).setOnClickListener(new BackListener());

        // The first load fills the list before the adapter is built. updateListWithDiff then reads
        // the database again immediately and starts the polling loop.
        downloadList.addAll(downloadDb.getDownloads());
        Log.i("TAG", "initAdapter: "+downloadList.size());
        downloadAdapter = new ActiveDownloadAdapter(DownloadActivity.this, downloadList, DownloadActivity.this);
        recyclerView.setAdapter(downloadAdapter);
        recyclerView.setEmptyView(findViewById(R.id.empty_view));
        updateListWithDiff();

        // The observer is registered after the first refresh, so only inserts found by later
        // refreshes scroll the list.
        downloadAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // scroll back to the first item
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set on every resume rather than once in onCreate, using
        // BaseLocaleActivity's getLocalizedText.
        titleView.setText(getLocalizedText(R.string.downloading));
    }

    @Override
    public void onDestroy() {
        // Ends the refresh cycle, so a closed screen stops reading the database.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
