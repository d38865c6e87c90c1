/*
 * Adds a home-screen tab: builds a TabModel with an empty url, the HOME_SCREEN title and id 0,
 * with a PNG snapshot of rvMainLayout as its icon. It passes the model to addTab, then closes the
 * popup.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.browser.pro.videodownloader.videobrowser.R;

import app.tabs.TabModel;
import app.videodownloader.util.MediaUtils;

public class NewHomeTabListener implements View.OnClickListener {
    public final Main_Activity activity;

    public NewHomeTabListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TabModel model = new TabModel();
        model.url = "";
        model.title = activity.getString(R.string.HOME_SCREEN);
        // The view is captured with the arguments 100 and 120 in RGB_565, which has no alpha
        // channel, and then encoded as PNG bytes.
        model.icon = MediaUtils.toPngBytes(MediaUtils.captureView(activity.rvMainLayout, 100.0F, 120.0F, Bitmap.Config.RGB_565));
        model.id = 0;
        activity.addTab(model);
        activity.homePopup.dismiss();
    }
}
