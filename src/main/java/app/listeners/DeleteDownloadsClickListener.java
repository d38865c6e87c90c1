/*
 * Runs when a download deletion dialog is accepted. For each selected download it loads the stored
 * record, pauses it in the download service and in FileDownloader, deletes its files, cancels its
 * notification, removes its database row, and drops it from the adapter. Selected positions come
 * from the keys of the adapter's selectedItems, and downloadList is read at those same positions.
 * After the loop the action mode is finished and clearing the selection is posted to the
 * activity's handler.
 */
package app.listeners;

import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import app.download.ActiveDownloadAdapter;
import com.dalveria.videodownloader.Activity.DownloadActivity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.WebApplication;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;

public class DeleteDownloadsClickListener implements DialogInterface.OnClickListener {

    public final DownloadActivity activity;

    public DeleteDownloadsClickListener(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadAdapter.resetSelectionClosing();

        ActiveDownloadAdapter selection = this.activity.downloadAdapter;

        // Keys are copied into a plain list first, so the positions to delete are fixed before any
        // item is removed.
        ArrayList<Integer> itemsToBeDeleted = new ArrayList<>(selection.selectedItems.size());
        for (int i = 0; i < selection.selectedItems.size(); i++) {
            itemsToBeDeleted.add(selection.selectedItems.keyAt(i));
        }
        // The loop walks the copied keys from last to first. Sparse-array keyAt returns keys in
        // ascending order, so the highest position goes first and the lower positions still point
        // at their items. Example: with 2 and 5 selected, 5 is removed, then 2.
        for (int i = itemsToBeDeleted.size() - 1; i >= 0; i--) {
            SQLiteOpenHelper helper = activity.downloadDb;
            // fileId is matched against the record's _id column in the query below.
            int fileId = activity.downloadList.get(itemsToBeDeleted.get(i)).fileId;
            SQLiteDatabase readableDatabase = helper.getReadableDatabase();
            // This empty model is what gets passed to pauseDownload if the query finds no row or
            // throws.
            Download_Modal modal = new Download_Modal();
            // Load the stored record of this download
            try {
                // The database is fetched again if the handle returned above is not open.
                if (!readableDatabase.isOpen()) {
                    readableDatabase = helper.getReadableDatabase();
                }
                Cursor cursor = readableDatabase.rawQuery("SELECT * FROM downloadFileDetails WHERE _id=?",
                        new String[]{"" + fileId});
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Every matching row rebuilds the model, so only the last row read is kept.
                    do {
                        modal = new Download_Modal(
                                cursor.getInt(cursor.getColumnIndex("_id")),
                                cursor.getString(cursor.getColumnIndex("key_name")),
                                cursor.getString(cursor.getColumnIndex("key_icon")),
                                cursor.getString(cursor.getColumnIndex("key_url")),
                                cursor.getInt(cursor.getColumnIndex("key_down_id")),
                                cursor.getInt(cursor.getColumnIndex("key_total_size")),
                                cursor.getInt(cursor.getColumnIndex("key_current_size")),
                                cursor.getInt(cursor.getColumnIndex("key_percent")),
                                cursor.getInt(cursor.getColumnIndex("key_progress")),
                                cursor.getInt(cursor.getColumnIndex("key_speed")),
                                cursor.getInt(cursor.getColumnIndex("key_is_in_pause")),
                                cursor.getString(cursor.getColumnIndex("key_file_location")),
                                cursor.getString(cursor.getColumnIndex("key_last_modification")));
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // One try block covers all cleanup steps. A failure skips the remaining steps for this
            // item, but the item is still removed from the adapter and the loop goes on.
            try {
                modal.setIsInPause(1);
                WebApplication.getInstance().downloadService.pauseDownload(modal, false);
                FileDownloader downloadManager = FileDownloader.getImpl();
                int downloadId = activity.downloadList.get(itemsToBeDeleted.get(i)).getDownloadId();
                String localFilePath = activity.downloadList.get(itemsToBeDeleted.get(i)).getLocalFilePath();
                downloadManager.pause(downloadId);
                // The temp file and the final file are deleted only when FileDownloader reports
                // that its stored task data was cleared. The temp path is derived from the same
                // local path by FileDownloadUtils.
                if (FileDownloadServiceProxy.getImpl().clearTaskData(downloadId)) {
                    File file = new File(FileDownloadUtils.getTempPath(localFilePath));
                    if (file.exists()) {
                        file.delete();
                    }
                    File file1 = new File(localFilePath);
                    if (file1.exists()) {
                        file1.delete();
                    }
                }
                // A sibling file named with ".temp" appended is removed whatever clearTaskData
                // returned.
                if (new File(activity.downloadList.get(itemsToBeDeleted.get(i)).getLocalFilePath() + ".temp").exists()) {
                    new File(activity.downloadList.get(itemsToBeDeleted.get(i)).getLocalFilePath() + ".temp").delete();
                }
                // The notification is cancelled using the download id as the notification id.
                WebApplication.getInstance().downloadService.notificationManager.cancel(activity.downloadList.get(itemsToBeDeleted.get(i)).getDownloadId());
                int rowDownloadId = activity.downloadList.get(itemsToBeDeleted.get(i)).getDownloadId();
                SQLiteDatabase writableDatabase = activity.downloadDb.getWritableDatabase();
                try {
                    // The row is deleted by key_down_id, while the lookup above used _id.
                    writableDatabase.delete("downloadFileDetails", "key_down_id=?", new String[]{"" + rowDownloadId});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            int key = itemsToBeDeleted.get(i);
            activity.downloadAdapter.items.remove(key);
            // The static selection index is reset to -1 after each removal.
            ActiveDownloadAdapter.currentSelectedIndex = -1;
        }

        // Selection clearing runs only when an action mode was open. It is posted, so it runs
        // after this click handling returns.
        if (activity.actionMode != null) {
            activity.actionMode.finish();
            activity.handler.post(new ClearSelectionRunnable(activity));
        }

        dialog.dismiss();
        Toast.makeText(activity, "Progress Video Delete sucessfully...!", Toast.LENGTH_SHORT).show();
    }
}
