/*
 * Builds a Google search URL from the shared search box text, passes it to Main_Activity.copyLink,
 * then closes the home popup.
 */
package app.listeners;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

public class CopySearchLinkListener implements View.OnClickListener {
    public final Main_Activity activity;

    public CopySearchLinkListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception while reading the box or copying is printed and swallowed, so the popup
        // below still closes.
        try {
            // With an empty search box it falls back to a search for "music". The query text is
            // appended URL-encoded.
            if (TextUtils.isEmpty(Main_Activity.searchEditText.getText().toString())) {
                Main_Activity.copyLink(activity, "https://www.google.com/search?q=music");
            } else {
                // For example, "cat videos" becomes q=cat%20videos.
                Main_Activity.copyLink(activity, "https://www.google.com/search?q=" + Uri.encode(Main_Activity.searchEditText.getText().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.homePopup.dismiss();
    }
}
