package app.talvatro;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveria.videodownloader.AdsManager;

/**
 * Shows an interstitial, then opens the downloads screen from the close callback.
 */
public class DownloadsClickListener implements View.OnClickListener {
    /**
     * DownloadsAdListener gets this listener, and through it this fragment, to open downloads once
     * the ad closes.
     */
    public final BrowserFragment owner;

    public DownloadsClickListener(BrowserFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View view) {
        // Requires the fragment to be attached; the host must be an AppCompatActivity.
        AdsManager.showInterstitial(
                (AppCompatActivity) owner.requireActivity(),
                new DownloadsAdListener(this)
        );
    }
}
