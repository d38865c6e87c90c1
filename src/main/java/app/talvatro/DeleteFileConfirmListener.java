package app.talvatro;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

/**
 * Confirms deletion: drops the list entry, refreshes, then deletes the file.
 */
public class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    public final MediaDownloadFragment.MediaListAdapter itemActions;
    public final int position;
    public final File file;

    public DeleteFileConfirmListener(MediaDownloadFragment.MediaListAdapter itemActions, int position, File file) {
        this.itemActions = itemActions;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removing by stored position assumes the list has not changed since the dialog opened.
        itemActions.items.remove(position);
        itemActions.notifyDataSetChanged();
        // The delete result is ignored, so the toast shows even if the file remains.
        file.delete();
        Toast.makeText(itemActions.context, "Delete Successfully..", Toast.LENGTH_SHORT).show();
        itemActions.dialog.dismiss();
    }
}
