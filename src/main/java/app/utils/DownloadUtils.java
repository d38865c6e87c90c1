package app.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Shared download helpers: network state, storage folders, clipboard.
 */
public class DownloadUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True when the active connection is mobile data, where downloads may be held back. */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only TYPE_MOBILE gives true; Wi-Fi and every other connection type give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The remote host list is fetched only when there is a network to fetch it over. */
    public static boolean shouldLoadRemoteConfig(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Cache folder for the thumbnails of detected files; made when missing. */
    public static File getThumbnailFolder(Context context) {
        File folder = new File(context.getCacheDir(), "thumbnails");
        if (!folder.exists()) {
            // The result of mkdirs is not checked, so the returned folder may not exist if
            // creation failed.
            folder.mkdirs();
        }
        return folder;
    }

    /** Deletes a file or a folder with everything in it. */
    public static boolean deleteDir(File file) {
        if (file == null) {
            return false;
        }
        // listFiles gives null for a plain file or an unreadable folder, so then only the file
        // itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        // If any child could not be deleted, the folder is not empty, and this returns false.
        return file.delete();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
    }

    public static void openUrl(Activity activity, String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void log(String message) {
        Log.d("DownloadUtils", message);
    }
}
