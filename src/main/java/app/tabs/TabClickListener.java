/*
 * Switches to the tapped tab. It hides the tab overview and resets the status bar colour, then
 * either opens the tab's URL in the browser fragment or, for an empty or about:blank URL, pops the
 * back stack. Tapping a different tab also records it as currentTabIndex; apart from that, both
 * branches of the current-tab check do the same loading steps.
 */
package app.tabs;

import android.util.Log;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.browser.pro.videodownloader.videobrowser.R;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.talvatro.BrowserFragment;

public class TabClickListener implements View.OnClickListener {

    public final TabAdapter adapter;
    public final int position;

    public TabClickListener(TabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Looked up through the adapter's static list using the position captured when the row was
        // bound.
        TabModel tab = TabAdapter.tabList.get(position);
        Main_Activity activity = (Main_Activity) adapter.host;
        Main_Activity.tabViewLayout.setVisibility(View.GONE);
        activity.statusWindow.setStatusBarColor(ContextCompat.getColor(activity, R.color.background));
        if (Main_Activity.currentTabIndex == position) {
            // A URL counts as loadable only when it is non-empty and does not contain about:blank.
            if (!tab.url.equals("") && !tab.url.contains("about:blank")) {
                Log.d("clickTab", "if   else  " + tab.url);
                Fragment fragment = Main_Activity.fragmentManager.findFragmentByTag("Browser");
                // Pop an existing visible browser fragment first so openUrlInBrowser does not stack a
                // second one.
                if (fragment instanceof BrowserFragment && fragment.isVisible()) {
                    Main_Activity.fragmentManager.popBackStack();
                }
                Main_Activity.openUrlInBrowser(tab.url);
            } else {
                Log.d("clickTab", "if   if  " + tab.url);
                // With nothing to load, popping the back stack removes the top fragment instead of
                // opening a page.
                Main_Activity.fragmentManager.popBackStack();
            }
        } else {
            Main_Activity.currentTabIndex = position;
            if (!tab.url.equals("") && !tab.url.contains("about:blank")) {
                Log.d("clickTab", "  iff  111111111111111 else " + tab.url);
                Fragment fragment = Main_Activity.fragmentManager.findFragmentByTag("Browser");
                if (fragment instanceof BrowserFragment && fragment.isVisible()) {
                    Main_Activity.fragmentManager.popBackStack();
                }
                Main_Activity.openUrlInBrowser(tab.url);
            } else {
                Log.d("clickTab", "  iff  111111111111111 tabModel.getUrl()  " + tab.url);
                Main_Activity.fragmentManager.popBackStack();
            }
        }
    }
}
