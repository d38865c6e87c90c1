package app.ads;

import android.view.View;

import com.dalveria.videodownloader.AdsManager;

/**
 * Finishes the task's activities, then closes the shared AdPresenter dialog.
 */
public class ExitAppClickListener implements View.OnClickListener {
    public final e.b.c.j_2 activity;

    public ExitAppClickListener(e.b.c.j_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
        AdsManager.AdPresenter.dialog.dismiss();
    }
}
