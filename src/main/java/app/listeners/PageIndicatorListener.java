/*
 * Keeps the intro pager's indicator images and next-button label in step with the selected page.
 * Only onPageSelected does any work; the scroll and scroll-state callbacks are left empty.
 */
package app.listeners;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalveria.videodownloader.Activity.TalvaTro_Activity;
import com.browser.pro.videodownloader.videobrowser.R;

public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    public final TalvaTro_Activity activity;

    public PageIndicatorListener(TalvaTro_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every indicator is redrawn on each selection: the selected index gets the filled line
        // and all others the unfilled one, so no highlight is left over from the previous page.
        for (int i = 0; i < activity.indicators.size(); i++) {
            if (i == position) {
                activity.indicators.get(position).setImageResource(R.drawable.ic_line);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                activity.indicators.get(position).setLayoutParams(layoutParams);
            } else {
                activity.indicators.get(i).setImageResource(R.drawable.ic_line_unfill);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                activity.indicators.get(i).setLayoutParams(layoutParams);
            }
        }

        // Page index 3 gets the start label and any other index gets next, so selecting index 3
        // changes the button text to start.
        if (position == 3) {
            activity.nextButton.setText(activity.getResources().getText(R.string.start));
        } else {
            activity.nextButton.setText(activity.getResources().getText(R.string.next));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
