/*
 * Menu-item click handler that calls Main_Activity's static openHistory and then dismisses the
 * browser fragment's menu dialog.
 */
package app.talvatro;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

public class HistoryClickListener implements View.OnClickListener {
    public final BrowserFragment  browser;
    public HistoryClickListener(BrowserFragment  browser) {
        this.browser=browser;
    }

    @Override
    public void onClick(View v) {
        Main_Activity.openHistory();
        browser.menuDialog.dismiss();
    }
}
