/*
 * Handles the popup menu of one downloaded file row, using the position, path and popup captured
 * when the menu was opened. Delete builds a confirmation dialog whose Ok button runs
 * DeleteFileConfirmListener and whose cancel button runs CancelDialogListener, and keeps it in the
 * adapter's shared dialog field. Share hands the file to another app through a chooser.
 */
package app.talvatro;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import com.browser.pro.videodownloader.videobrowser.R;

import java.io.File;

public class DownloadMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MediaDownloadFragment.MediaListAdapter adapter;
    public final int position;
    public final String filePath;
    public final PopupMenu popupMenu;

    public DownloadMenuClickListener(MediaDownloadFragment.MediaListAdapter adapter, int position, String filePath, PopupMenu popupMenu) {
        this.adapter = adapter;
        this.position = position;
        this.filePath = filePath;
        this.popupMenu = popupMenu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ids other than delete and share do nothing, yet the method still returns true, so every
        // click counts as handled.
        switch (item.getItemId()) {
            case R.id.delete: {
                File file = new File(filePath);
                // only one confirmation dialog at a time per item holder
                if (adapter.dialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                    builder.setTitle("Delete");
                    builder.setMessage("Are you sure you want to delete ?");
                    // Not cancelable, so back or outside taps cannot close it; only the two
                    // buttons do.
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DeleteFileConfirmListener(adapter, position, file));
                    builder.setNegativeButton("Cancle", new CancelDialogListener(adapter));
                    (adapter.dialog = builder.create()).show();
                    // Forgotten once closed, so the next delete on this screen builds its own dialog.
                    adapter.dialog.setOnDismissListener(d -> adapter.dialog = null);
                    // The buttons exist only after show(), so they are coloured once the dialog is
                    // displayed.
                    adapter.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(adapter.context.getResources().getColor(R.color.colorAccent));
                    adapter.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(adapter.context.getResources().getColor(R.color.colorAccent));
                }
                // The popup closes even when a dialog was already open and no new one was built.
                popupMenu.dismiss();
                break;
            }
            case R.id.share: {
                File file = new File(filePath);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("*/*");
                // Lets the receiving app read the content URI passed as the stream.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Above Marshmallow a FileProvider content URI is shared, and the authority string
                // must match the provider the app declares or getUriForFile throws; older versions
                // share a plain file URI.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    intent.putExtra("android.intent.extra.STREAM",
                            FileProvider.getUriForFile(adapter.context, "com.browser.pro.videodownloader.videobrowser.provider", file));
                } else {
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                }
                try {
                    intent.putExtra("android.intent.extra.SUBJECT", adapter.context.getString(R.string.app_name));
                    // The text is the app's share message followed by its store listing address,
                    // built from the package name.
                    intent.putExtra("android.intent.extra.TEXT",
                            adapter.context.getString(R.string.app_share_message) + "\nhttps://play.google.com/store/apps/details?id="
                            + adapter.context.getPackageName());
                    // Inside the try, so a missing handler ends in a toast instead of a crash.
                    adapter.context.startActivity(Intent.createChooser(intent, "Share File "));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(adapter.context, "No app to read  File", Toast.LENGTH_SHORT).show();
                }
                popupMenu.dismiss();
                break;
            }
        }
        return true;
    }
}
