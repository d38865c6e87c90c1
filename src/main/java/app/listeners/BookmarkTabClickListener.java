/*
 * Moves the history/bookmark pager to page 1 and highlights the bookmark tab while greying the
 * history tab. It also swaps which underline indicator is visible. HistoryTabClickListener does
 * the mirror for page 0.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.browser.pro.videodownloader.videobrowser.R;

public final class BookmarkTabClickListener implements View.OnClickListener {

    public final Main_Activity activity;

    public BookmarkTabClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.viewPager.setCurrentItem(1);
        this.activity.historyTab.setTextColor(this.activity.getResources().getColor(R.color.viewLine));
        this.activity.bookmarkTab.setTextColor(this.activity.getResources().getColor(R.color.appColor));
        this.activity.historyIndicator.setVisibility(View.GONE);
        this.activity.bookmarkIndicator.setVisibility(View.VISIBLE);
    }
}
