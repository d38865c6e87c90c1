/*
 * Handles the download button by showing an interstitial. Opening the download screen is left to
 * DownloadButtonAdListener, which runs when the ad closes.
 */
package app.listeners;

import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;

public class DownloadButtonClickListener implements View.OnClickListener {

    public final Main_Activity activity;

    public DownloadButtonClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdsManager.showInterstitial(activity,new DownloadButtonAdListener(this));
    }
}
