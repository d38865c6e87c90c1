/*
 * Runs when an ad shown on a back press is closed, and undoes one layer of the main screen's UI.
 * It first checks the overlay container. Otherwise it reads which layer is open from static state
 * on Main_Activity (fragmentManager, tabViewLayout) and from the shared BrowserFragment.webView,
 * and closes only the first match. When no layer is open, it follows the exit settings stored in
 * AdsManager.adSettings.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.bookmark.BookmarkFragment;
import app.history.HistoryFragment;
import app.talvatro.BrowserFragment;
import com.dalveria.videodownloader.Activity.Back_Activity;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.browser.pro.videodownloader.videobrowser.R;

public final class BackPressAdListener implements AdsManager.AdCloseListener {

    public final Main_Activity activity;

    public BackPressAdListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        Log.d("bbbbbbbbbbbbb", "onBackPressed ::::::    ");

        // Closing the overlay brings back the home screen and marks the home item as selected.
        if (this.activity.findViewById(R.id.fragments).getVisibility() == View.VISIBLE) {
            this.activity.findViewById(R.id.fragments).setVisibility(View.GONE);
            // The WebView lives in a static field of BrowserFragment and can be null before any
            // page exists, so each resume in this method is guarded.
            WebView webView = BrowserFragment.webView;
            if (webView != null) {
                webView.onResume();
            }

            this.activity.findViewById(R.id.second).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.first).setVisibility(View.VISIBLE);
            // Colours and icons are set for all five bottom items, so whichever item was
            // highlighted before is reset to the unselected look.
            this.activity.homeLabel.setTextColor(this.activity.getResources().getColor(R.color.appColor));
            this.activity.folderLabel.setTextColor(this.activity.getResources().getColor(R.color.greyTextColor));
            this.activity.backLabel.setTextColor(this.activity.getResources().getColor(R.color.greyTextColor));
            this.activity.nextLabel.setTextColor(this.activity.getResources().getColor(R.color.greyTextColor));
            this.activity.settingLabel.setTextColor(this.activity.getResources().getColor(R.color.greyTextColor));
            this.activity.homeIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.home_selected));
            this.activity.folderIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.folder_unselected));
            this.activity.settingIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.setting_unselected));
            this.activity.backIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.back_unselected));
            this.activity.forwardIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.next_unselected));
            this.activity.findViewById(R.id.main_fragment).setVisibility(View.VISIBLE);
        } else {
            // All flags are computed before any action, so the chain below applies a fixed
            // priority: tab switcher, bookmarks, history, browser, then exit.
            boolean tabViewFlag = false;
            boolean bookMarkFlag = false;
            boolean historyFlag = false;
            Fragment fragmentBookmark = Main_Activity.fragmentManager.findFragmentByTag("Bookmark");
            Fragment fragmentHistory = Main_Activity.fragmentManager.findFragmentByTag("History");
            // The Download and Settings lookups have their results discarded, so those two tags
            // play no part in the choice below.
            Main_Activity.fragmentManager.findFragmentByTag("Download");
            Fragment fragmentBrowser = Main_Activity.fragmentManager.findFragmentByTag("Browser");
            Main_Activity.fragmentManager.findFragmentByTag("Settings");
            // Here isVisible() is checked on each fragment only after its type is confirmed.
            boolean browserFlag = fragmentBrowser instanceof BrowserFragment && fragmentBrowser.isVisible();
            if (Main_Activity.tabViewLayout.getVisibility() == View.VISIBLE) {
                tabViewFlag = true;
            }

            if (fragmentBookmark instanceof BookmarkFragment && fragmentBookmark.isVisible()) {
                bookMarkFlag = true;
            }

            if (fragmentHistory instanceof HistoryFragment && fragmentHistory.isVisible()) {
                historyFlag = true;
            }

            // Example: if the tab switcher is open and the bookmarks fragment is also visible,
            // only the tab switcher is hidden now, and bookmarks are popped on the next back
            // press.
            if (tabViewFlag) {
                WebView webView = BrowserFragment.webView;
                if (webView != null) {
                    webView.onResume();
                }

                Log.d("bbbbbbbbbbbbb", "tabview ::::::    ");
                Main_Activity.tabViewLayout.setVisibility(View.GONE);
                Main_Activity.tabRecyclerView.setVisibility(View.GONE);
                // The status bar colour is reset to the background colour once the tab switcher is
                // gone.
                this.activity.statusWindow.setStatusBarColor(ContextCompat.getColor(this.activity, R.color.background));
            } else if (bookMarkFlag) {
                Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                WebView webView = BrowserFragment.webView;
                if (webView != null) {
                    webView.onResume();
                }

                // Bookmarks and history both leave by popping the top back-stack entry rather than
                // by hiding views.
                Main_Activity.fragmentManager.popBackStack();
            } else if (historyFlag) {
                Log.d("bbbbbbbbbbbbb", "History ::::::    ");
                WebView webView = BrowserFragment.webView;
                if (webView != null) {
                    webView.onResume();
                }

                Main_Activity.fragmentManager.popBackStack();
            } else if (browserFlag) {
                // After the pop, the activity's onResume is called directly so it can refresh its
                // own state for the screen now on top.
                Main_Activity.fragmentManager.popBackStack();
                this.activity.onResume();
            } else {
                // Both preferences default to true when unset, so with no stored settings the exit
                // dialog is shown if it exists, and otherwise the app closes.
                if (AdsManager.adSettings.prefs.getBoolean("key_show_exit", true)) {
                    if (AdsManager.adSettings.prefs.getBoolean("key_is_exit_dialog", true)) {
                        Dialog exitDialog = AdsManager.AdPresenter.dialog;
                        if (exitDialog != null) {
                            exitDialog.show();
                        } else {
                            // finishAffinity finishes this activity and every activity below it in
                            // the task that shares its affinity.
                            this.activity.finishAffinity();
                        }
                    } else {
                        // With the exit dialog turned off but exit still enabled, a separate
                        // Back_Activity screen is opened instead of closing.
                        this.activity.startActivity(new Intent(this.activity, Back_Activity.class));
                    }
                } else {
                    this.activity.finishAffinity();
                }
            }
        }

    }
}
