/*
 * Home popup item that shows an interstitial ad, then runs Main_Activity::openBookmarks, and
 * closes the popup.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;

public class BookmarksMenuClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public BookmarksMenuClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdsManager.showInterstitial(activity, Main_Activity::openBookmarks);
        // The popup is dismissed at once, without waiting for the ad to finish.
        activity.homePopup.dismiss();
    }
}
