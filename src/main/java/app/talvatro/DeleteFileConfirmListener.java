package app.talvatro;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

/**
 * Confirms deletion: drops the list entry, refreshes, then deletes the file.
 */
public class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    public final DownloadsFragment.DownloadItemActions itemActions;
    public final int position;
    public final File file;

    public DeleteFileConfirmListener(DownloadsFragment.DownloadItemActions itemActions, int position, File file) {
        this.itemActions = itemActions;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removing by stored position assumes the list has not changed since the dialog opened.
        itemActions.items.remove(position);
        itemActions.a_4.b();
        // The delete result is ignored, so the toast shows even if the file remains.
        file.delete();
        Toast.makeText(itemActions.context, "Delete Successfully..", Toast.LENGTH_SHORT).show();
        itemActions.dialog.dismiss();
    }
}
