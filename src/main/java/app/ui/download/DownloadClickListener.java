/*
 * Starts a download for one quality entry of the download dialog when its button is tapped. With
 * an active network it builds a target file in an app-named video folder under Downloads, passes
 * the URL, name and path to the application's download service and closes the dialog. Without a
 * network it only shows a toast.
 */
package app.ui.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Modals.UrlInformation;
import com.dalveria.videodownloader.WebApplication;
import com.browser.pro.videodownloader.videobrowser.R;

import app.talvatro.VimeoDialogCallback;

import java.io.File;
import java.util.Objects;

public class DownloadClickListener implements View.OnClickListener {
    public final DownloadDialog.UrlAdapter adapter;
    public final UrlInformation information;

    public DownloadClickListener(DownloadDialog.UrlAdapter adapter, UrlInformation information) {
        this.adapter = adapter;
        this.information = information;
    }

    @Override
    public void onClick(View v) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                adapter.downloadDialog.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check comes
        // before isConnected.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (isConnected) {
            String url = information.getUrl();
            // The title is read from the dialog's title view when the button is clicked, not when
            // the dialog is built.
            String title = adapter.downloadDialog.titleView.getText().toString();
            Log.e("eeeeeeeeeeeeeeeeeeee", "urlInformation.getUrl(),...........    "
                    + information.getUrl());
            final DownloadDialog downloadDialog = adapter.downloadDialog;
            // Slashes become underscores so a title cannot add directory levels; also replacing
            // the platform separator covers systems where it differs, e.g. a/b becomes a_b.
            String videoTitle = title.replace('/', '_').replace(File.separatorChar, '_');

            // The dialog's callback must be a VimeoDialogCallback, because its browser supplies
            // the folder-name strings; a null callback throws at requireNonNull and any other type
            // throws ClassCastException.
            VimeoDialogCallback holder = (VimeoDialogCallback) downloadDialog.callback;
            Objects.requireNonNull(holder);
            File folder = new File((Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS)) + "/" + holder.vimeoCallback.browser.getString(
                        R.string.app_name) + holder.vimeoCallback.browser.getString(R.string.video));


            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The current-millisecond prefix gives repeated downloads of the same title different
            // names, e.g. a title a/b becomes <millis>_a_b.
            String fileName = System.currentTimeMillis() + "_" + videoTitle;
            File file = new File(folder, fileName);

            // The second argument is passed as an empty string; the file name and the full path
            // are both supplied.
            WebApplication.getInstance().downloadService.addDownload(url, "", fileName, file.getPath());
            Log.e("bbbbbbbbbbbbbbbbbb", "sb2.......................  " + fileName);
            Log.e("bbbbbbbbbbbbbbbbbb", "str.......................  " + url);
            Log.e("bbbbbbbbbbbbbbbbbb", "str2.......................  " + videoTitle);
            downloadDialog.dismiss();
        } else {
            Toast.makeText(adapter.downloadDialog.context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }
}
