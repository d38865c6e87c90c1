/*
 * Shows a popup menu with delete and share for the image at the position fixed when the listener
 * was made. Delete builds a confirmation dialog and stores it in the activity's dialog field, so a
 * second tap while that dialog is open does nothing. Share looks for a file with the item's title
 * in the app's image folder under Downloads and passes that path to the activity's shareFile.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.dalveria.videodownloader.Activity.Img_Open_Activity;
import com.browser.pro.videodownloader.videobrowser.R;

import java.io.File;

public class PopupMenuListener implements View.OnClickListener {
    public final Img_Open_Activity activity;
    public final int position;

    public PopupMenuListener(Img_Open_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final PopupMenu popup = new PopupMenu(activity, v);
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        // The viewer's menu has only delete and share.
        popup.getMenu().findItem(R.id.info).setVisible(false);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        // The delete listener gets the activity's current position, while the file
                        // is taken from this listener's own position.
                        final int[] index = {activity.position};
                        final String imagePath = activity.imageList.get(position).getVideo();
                        final File file = new File(imagePath);
                        // While a dialog is already showing, no second one is built, but the popup
                        // is still dismissed below.
                        if (activity.dialog == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("Delete");
                            builder.setMessage("Are you sure you want to delete ?");
                            builder.setCancelable(false);
                            builder.setPositiveButton("Ok", new DeleteFileListener(activity, file, index[0]));
                            builder.setNegativeButton("Cancle", new DialogCancelListener(activity));
                            activity.dialog = builder.create();
                            // Forgotten once closed, so the next delete builds its own dialog.
                            activity.dialog.setOnDismissListener(d -> activity.dialog = null);
                            activity.dialog.show();
                            // The button colours can be set only after show() has created the
                            // buttons.
                            activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
                            activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.colorAccent));
                        }
                        popup.dismiss();
                        return true;
                    case R.id.share:
                        // The folder path is Downloads plus the app name and image strings joined
                        // with no separator between the two strings.
                        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
                                + "/" + activity.getString(R.string.app_name) + activity.getString(R.string.image));

                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        // The file is looked up by the item's title in that folder, not by the
                        // item's own path; if no such file exists nothing is shared and the popup
                        // just closes.
                        File out = new File(dir.toString(), activity.imageList.get(position).getTitle());
                        String path = String.valueOf(out);
                        if (out.exists()) {
                            File sharedFile = new File(path);
                            activity.shareFile(activity, String.valueOf(sharedFile));
                        }

                        popup.dismiss();
                        break;
                }
                // Every item, including IDs not handled above, is reported as consumed.
                return true;
            }
        });
        popup.show();
    }
}
