package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.tasks.OnCanceledListener;

/**
 * If the sign-in task is cancelled, the ads start all the same: it tells AdsManager, passing the
 * context it captured.
 */
public class SignInCanceledListener implements OnCanceledListener {
    public final Context context;

    public SignInCanceledListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCanceled() {
        // Cancellation goes straight to onAdsInitialized with the captured context, not through
        // initAds or initAdsFallback.
        AdsManager.onAdsInitialized(context);
    }
}
