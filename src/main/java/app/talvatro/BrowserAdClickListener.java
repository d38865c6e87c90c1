package app.talvatro;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveria.videodownloader.AdsManager;

/**
 * Shows an interstitial, with the follow-up action left to the close callback.
 */
public class BrowserAdClickListener implements View.OnClickListener {
    public final BrowserFragment owner;

    public BrowserAdClickListener(BrowserFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View view) {
        // Requires the fragment to be attached; the host must be an e.b.c.j_2.
        AdsManager.showInterstitial(
                (AppCompatActivity) owner.requireActivity(),
                new DownloadsAdListener(this)
        );
    }
}
