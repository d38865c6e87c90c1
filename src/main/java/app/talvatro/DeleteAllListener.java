/*
 * Runs when the delete-all confirmation on the download screen is accepted. It re-enables the
 * delete-all button. Below API 30, or on tab 2, it then deletes every file in the fragment's files
 * array itself and clears that tab's shared list. From API 30 on, for any other tab, it asks the
 * system for a MediaStore write request over Main_Activity.pendingDeleteFiles. The tab number
 * picks the list: 0 videos, 1 images, 2 the other media folder.
 */
package app.talvatro;

import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Fragment.Download_Fragment;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.net.Uri;
import android.provider.MediaStore;

public class DeleteAllListener implements  DialogInterface.OnClickListener {
    public final Download_Fragment fragment;

    public DeleteAllListener(Download_Fragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button is made clickable again before any branch runs, so it is re-enabled whichever
        // way the deletion goes.
        fragment.deleteAllButton.setClickable(true);
        // The "other" tab (2) lists the app's own folder, so its files are deleted directly on
        // every API level.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R || fragment.currentTab == 2) {
            for (int i = 0; i < fragment.files.length; i++) {
                fragment.files[i].delete();
            }

            // Each tab clears the static list its adapter reads and notifies that adapter, so the
            // visible list empties without waiting for a reload.
            if (fragment.currentTab == 1) {
                ImageDownloadFragment.datumList.clear();
                ImageDownloadFragment.imageAdapter.notifyDataSetChanged();
                Toast.makeText(fragment.getActivity(), "Delete All Image Sucessfully..", Toast.LENGTH_SHORT).show();
            } else if (fragment.currentTab == 0) {
                VideoListFragment.videoList.clear();
                VideoListFragment.adapter.notifyDataSetChanged();
                Toast.makeText(fragment.getActivity(), "Delete All Video Sucessfully..", Toast.LENGTH_SHORT).show();
            } else if (fragment.currentTab == 2) {
                MediaDownloadFragment.mediaList.clear();
                MediaDownloadFragment.mediaAdapter.notifyDataSetChanged();
                Toast.makeText(fragment.getActivity(), "Delete All Audio Sucessfully..", Toast.LENGTH_SHORT).show();
            }
        }else{
            for (Uri path : Main_Activity.pendingDeleteFiles) {
                Log.e("TEST", "Path = " + path);
            }
            // createWriteRequest exists only from API 30, which this else branch guarantees; the
            // list must hold the content URIs to be deleted.
            PendingIntent pendingIntent = MediaStore.createWriteRequest(fragment.requireActivity().getContentResolver(), Main_Activity.pendingDeleteFiles);
            try {
                // Request code 5 identifies this result in the activity's onActivityResult;
                // nothing is deleted and no list is cleared in this method on this path.
                fragment.requireActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), 5, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }

    }
}
