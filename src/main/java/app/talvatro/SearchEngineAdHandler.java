/*
 * Interstitial close callback that starts SearchEngineActivity from the settings fragment reached
 * through its click listener; the fragment must be attached for getActivity() to supply the
 * context.
 */
package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.SearchEngineActivity;
import com.dalveria.videodownloader.AdsManager;

public final class SearchEngineAdHandler implements AdsManager.AdCloseListener {
    public final SearchEngineClickListener listener;

    public SearchEngineAdHandler(SearchEngineClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), SearchEngineActivity.class));
    }
}
