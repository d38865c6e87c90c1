package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.AdsManager;

/**
 * Once initialization completes, it tells AdsManager, passing the context it captured.
 */
public class AdsInitCallback implements f.i.b.c.l.c {
    public final Context context;

    public AdsInitCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a() {
        AdsManager.onAdsInitialized(context);
    }
}
