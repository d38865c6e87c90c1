package app.talvatro;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.Main_Activity;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes one file after confirmation. On API 32 and up a file MediaStore knows goes through a
 * MediaStore write request.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final VideoListFragment.VideoAdapter adapter;
    public final File file;
    public final int position;

    public DeleteConfirmListener(VideoListFragment.VideoAdapter videoAdapter, File file, int pos) {
        this.adapter=videoAdapter;
        this.file=file;
        this.position=pos;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            ArrayList<Uri> uris = Main_Activity.pendingDeleteUris = new ArrayList<>();
            // look up the file's MediaStore entry by its path
            String absolutePath = file.getAbsolutePath();
            // The MediaStore row is matched by its _data path.
            Cursor cursor = adapter.getFragment().getActivity().getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ",
                            new String[]{absolutePath}, null);
            Uri uri;
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                cursor.close();
                uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
            } else {
                uri = null;
                if (cursor != null) {
                    cursor.close();
                }
            }
            // With no MediaStore row for the path there is nothing to ask the system for, so the
            // file is deleted directly, as below API 32.
            if (uri == null) {
                if (file.delete()) {
                    adapter.videos.remove(position);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(adapter.context, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                }
                adapter.deleteDialog.dismiss();
                return;
            }
            uris.add(uri);
            // ask the user for write access to the collected uris
            PendingIntent pendingIntent = MediaStore.createWriteRequest(adapter.getFragment().getActivity().getContentResolver(), Main_Activity.pendingDeleteUris);
            try {
                // Request code 3 is used for the result. Main_Activity handles pendingDeleteUris
                // there.
                adapter.getFragment().getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), 3, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // The item is removed from the list only once the file is deleted.
            if (file.delete()) {
                adapter.videos.remove(position);
                adapter.notifyDataSetChanged();
                Toast.makeText(adapter.context, "Delete Successfully..", Toast.LENGTH_SHORT).show();
            }
        }
        adapter.deleteDialog.dismiss();
    }
}
