/*
 * On click, closes the app's task through finishAffinity and then dismisses the shared presenter
 * dialog.
 */
package app.ads;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveria.videodownloader.AdsManager;

public class ExitAppClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;

    public ExitAppClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
        // Activity finishing happens later, so the dialog still needs its own dismiss.
        AdsManager.AdPresenter.dialog.dismiss();
    }
}
