/*
 * Opens a Google search for the home search box text through DownloadUtils.openUrl, then closes
 * the home popup.
 */
package app.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import app.utils.DownloadUtils;

public class MainWebSearchListener implements View.OnClickListener {
    public final Main_Activity activity;

    public MainWebSearchListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Exceptions while reading the box or opening the URL are printed and swallowed, so the
        // popup still closes.
        try {
            if (TextUtils.isEmpty(Main_Activity.searchEditText.getText().toString())) {
                // An empty box opens a search for "music"; the typed text goes into the URL
                // encoded.
                DownloadUtils.openUrl(activity, "https://www.google.com/search?q=music");
            } else {
                // For example, "cat videos" becomes q=cat%20videos.
                DownloadUtils.openUrl(activity, "https://www.google.com/search?q=" + Uri.encode(Main_Activity.searchEditText.getText().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.homePopup.dismiss();
    }
}
