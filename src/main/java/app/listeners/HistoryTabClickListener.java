/*
 * Moves the history/bookmark pager to page 0 and highlights the history tab while greying the
 * bookmark tab. It also swaps which underline indicator is visible. BookmarkTabClickListener does
 * the mirror for page 1.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.browser.pro.videodownloader.videobrowser.R;

public final class HistoryTabClickListener implements View.OnClickListener {

    public final Main_Activity activity;

    public HistoryTabClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.viewPager.setCurrentItem(0);
        this.activity.historyTab.setTextColor(this.activity.getResources().getColor(R.color.appColor));
        this.activity.bookmarkTab.setTextColor(this.activity.getResources().getColor(R.color.viewLine));
        this.activity.historyIndicator.setVisibility(View.VISIBLE);
        this.activity.bookmarkIndicator.setVisibility(View.GONE);
    }
}
