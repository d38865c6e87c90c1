/*
 * Starts Main_Activity from the browser fragment's context with the int extra "name" set to 0,
 * then dismisses the fragment's menu dialog.
 */
package app.talvatro;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

public class OpenMainActivityClickListener implements View.OnClickListener {

    public final BrowserFragment browser;

    public OpenMainActivityClickListener(BrowserFragment browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(browser.getContext(), Main_Activity.class);
        intent.putExtra("name", 0);
        browser.startActivity(intent);
        browser.menuDialog.dismiss();
    }
}
