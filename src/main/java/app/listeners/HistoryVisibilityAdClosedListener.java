/*
 * After the interstitial, sets the history entry's text, image and relHistory row inside the
 * stored view to one visibility, chosen from Main_Activity.startPosition.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;

public final class HistoryVisibilityAdClosedListener implements AdsManager.AdCloseListener {
    public final HistoryMenuClickListener clickListener;
    public final View view;

    public HistoryVisibilityAdClosedListener(HistoryMenuClickListener clickListener, View view) {
        this.clickListener = clickListener;
        this.view = view;
    }

    @Override
    public final void onAdClosed() {
        // With startPosition 1 all three are hidden and history is not opened; any other value
        // shows them and calls Main_Activity.openHistory.
        if (Main_Activity.startPosition == 1) {
            clickListener.activity.historyMenuText.setVisibility(View.GONE);
            clickListener.activity.historyImage.setVisibility(View.GONE);
            view.findViewById(R.id.relHistory).setVisibility(View.GONE);
        } else {
            clickListener.activity.historyMenuText.setVisibility(View.VISIBLE);
            clickListener.activity.historyImage.setVisibility(View.VISIBLE);
            view.findViewById(R.id.relHistory).setVisibility(View.VISIBLE);
            Main_Activity.openHistory();
        }
    }
}
