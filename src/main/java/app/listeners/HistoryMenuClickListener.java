/*
 * History entry of the home menu: shows an interstitial and closes the popup at once;
 * HistoryVisibilityAdClosedListener then updates the history views and may open history.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;

public class HistoryMenuClickListener implements View.OnClickListener {

    public final Main_Activity activity;
    public final View view;

    public HistoryMenuClickListener(Main_Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Passes this.view, the view given to the constructor, not the clicked one.
        AdsManager.showInterstitial(activity, new HistoryVisibilityAdClosedListener(this, this.view));
        activity.homePopup.dismiss();
    }
}
