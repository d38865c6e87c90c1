/*
 * Confirm action of the delete dialog: removes the row at the stored position from the adapter's
 * list, refreshes the list, deletes the file on disk and shows a toast.
 */
package app.talvatro;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

public class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    public final MediaDownloadFragment.MediaListAdapter adapter;
    public final int position;
    public final File file;

    public DeleteFileConfirmListener(MediaDownloadFragment.MediaListAdapter adapter, int position, File file) {
        this.adapter = adapter;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        file.delete();
        Toast.makeText(adapter.context, "Delete Successfully..", Toast.LENGTH_SHORT).show();
        // Dismissing runs the dismiss listener set when the dialog was built, which resets
        // adapter.dialog to null so a later delete can open a new one.
        adapter.dialog.dismiss();
    }
}
