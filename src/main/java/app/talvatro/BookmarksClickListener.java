/*
 * Menu-item click handler that calls Main_Activity's static openBookmarks and then dismisses the
 * browser fragment's menu dialog.
 */
package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

public class BookmarksClickListener implements View.OnClickListener {
    public final BrowserFragment  browser;
    public BookmarksClickListener(BrowserFragment  browser) {
        this.browser=browser;
    }

    @Override
    public void onClick(View v) {
        Main_Activity.openBookmarks();
        browser.menuDialog.dismiss();
    }
}
