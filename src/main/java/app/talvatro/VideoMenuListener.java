/*
 * Handles the three entries of a video row's popup menu: delete, info and share. The adapter, the
 * row position, the file path and the menu are fixed for each popup. Delete opens a confirmation
 * whose buttons go to DeleteConfirmListener and VideoDeleteCancelListener. Info shows a dialog
 * filled from the adapter's list entry at that position. Share sends the file through a chooser.
 * Each branch dismisses the popup, and every item click is reported as handled.
 */
package app.talvatro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.browser.pro.videodownloader.videobrowser.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoMenuListener implements PopupMenu.OnMenuItemClickListener{
    public final VideoListFragment.VideoAdapter adapter;
    /**
     * Captured when the popup opened, so the info branch reads whatever entry sits at that index
     * when an item is picked.
     */
    public final int position;
    public final String path;
    public final PopupMenu popupMenu;

    public VideoMenuListener(VideoListFragment.VideoAdapter videoAdapter, int position, String path,PopupMenu popupMenu) {
        this.adapter =videoAdapter;
        this.position =position;
        this.path=path;
        this.popupMenu=popupMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.delete) {
            File file = new File(path);
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Delete");
            builder.setMessage("Are you sure you want to delete ?");
            // Not cancelable, so the dialog ends only through Ok or Cancel.
            builder.setCancelable(false);
            DeleteConfirmListener confirmListener = new DeleteConfirmListener(adapter, file, position);
            builder.setPositiveButton("Ok", confirmListener);
            VideoDeleteCancelListener cancelListener = new VideoDeleteCancelListener(adapter);
            builder.setNegativeButton("Cancel", cancelListener);
            (adapter.deleteDialog = builder.create()).show();
            // getButton returns the buttons only once the dialog has been shown, so the colours
            // are set after show(). Storing the dialog in adapter.deleteDialog lets
            // DeleteConfirmListener dismiss it later.
            adapter.deleteDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(adapter.context.getResources().getColor(R.color.colorAccent));
            adapter.deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(adapter.context.getResources().getColor(R.color.colorAccent));
            popupMenu.dismiss();
        } else if (id == R.id.info) {
            Dialog dialog = new Dialog(adapter.context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestWindowFeature has to come before setContentView, or the window rejects it.
            // The transparent background removes the default window frame behind the layout.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            dialog.setCancelable(true);

            TextView name = dialog.findViewById(R.id.name);
            TextView type = dialog.findViewById(R.id.type);
            TextView size = dialog.findViewById(R.id.size);
            TextView modified = dialog.findViewById(R.id.modified);
            // This local named path hides the path field for the rest of the branch; the path
            // shown comes from the list entry instead.
            TextView path = dialog.findViewById(R.id.path);
            TextView duration = dialog.findViewById(R.id.duration);
            // The name is the title without its last extension and the type is that extension, so
            // "a.b.mp4" gives "a.b" and "mp4".
            String baseName=adapter.videos.get(position).getTitle().replaceAll("\\.[^.]*$", "");
            // With no dot in the title, neither pattern matches, so both name and type show the
            // whole title.
            String extension=adapter.videos.get(position).getTitle().replaceAll("^.*\\.", "");
            name.setText(baseName);
            type.setText(extension);
            size.setText(adapter.formatSize(adapter.videos.get(position).getSize()));
            path.setText(adapter.videos.get(position).getVideo());
            duration.setText(adapter.videos.get(position).getDuration());
            Date lastModDate = new Date(adapter.videos.get(position).getDate());
            DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
            String dateText = simpleDateFormat.format(lastModDate);
            modified.setText(dateText);
            dialog.show();
            popupMenu.dismiss();
        }else if (id == R.id.share) {
            File file = new File(path);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            // The read-grant flag lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Above API 23 the file goes out as a FileProvider content URI under this authority
            // string, which must match the provider declared in the manifest. On API 23 and below,
            // a plain file URI is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(adapter.context, "com.browser.pro.videodownloader.videobrowser.provider", file));
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            try {
                intent.putExtra(Intent.EXTRA_SUBJECT, adapter.getFragment().getString(R.string.app_name));
                // The text adds the app's share message and a store link built from the package
                // name.
                intent.putExtra(Intent.EXTRA_TEXT, adapter.getFragment().getString(R.string.app_share_message) + "\nhttps://play.google.com/store/apps/details?id=" + adapter.context.getPackageName());
                adapter.context.startActivity(Intent.createChooser(intent, "Share File "));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(adapter.context, "No app to read  File", Toast.LENGTH_SHORT).show();
            }
            popupMenu.dismiss();
        }
        // Returning true marks the click as consumed for any item id, including ids none of the
        // branches match.
        return true;
    }
}
