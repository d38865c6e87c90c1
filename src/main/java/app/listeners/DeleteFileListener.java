package app.listeners;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.Img_Open_Activity;

import java.io.File;
import java.util.ArrayList;

public class DeleteFileListener implements DialogInterface.OnClickListener {
    public final Img_Open_Activity activity;
    public final File file;
    public final int position;

    public DeleteFileListener(Img_Open_Activity activity, File file, int position) {
        this.activity = activity;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // On API 30+ the delete of a file MediaStore knows is routed through a MediaStore write
        // request, so the list and toast changes happen only on the direct deletes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.deleteUris = new ArrayList<>();

            Uri uri = null;
            ContentResolver contentResolver = activity.getContentResolver();
            Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{file.getAbsolutePath()}, null);
            if (c != null && c.moveToFirst()) {
                int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
                c.close();
                uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
            } else if (c != null) {
                c.close();
            }
            // With no MediaStore row for the path there is nothing to ask the system for, so the
            // file is deleted directly, as below API 30.
            if (uri == null) {
                if (file.delete()) {
                    activity.imageList.remove(position);
                    Toast.makeText(activity, "Delete Successfully..", Toast.LENGTH_SHORT).show();
                }
                activity.dialog.dismiss();
                return;
            }
            activity.deleteUris.add(uri);
            PendingIntent pi = MediaStore.createWriteRequest(activity.getContentResolver(), activity.deleteUris);

            try {
                // Request code 3 must match the code the activity checks in its result handler.
                activity.startIntentSenderForResult(pi.getIntentSender(), 3, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // The list entry is removed only once the file is deleted.
            if (file.delete()) {
                activity.imageList.remove(position);
                Toast.makeText(activity, "Delete Successfully..", Toast.LENGTH_SHORT).show();
            }
        }
        // Dismisses the dialog on both paths, even if starting the request failed.
        activity.dialog.dismiss();
    }

}
