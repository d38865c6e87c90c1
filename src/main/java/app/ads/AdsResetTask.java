/*
 * Resets shared ad state when run. It drops the timeout handler reference and clears the
 * show-on-load flag, then reports the ad flow as finished.
 */
package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.AdsManager;

public class AdsResetTask implements Runnable {
    public final Context context;

    public AdsResetTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AdsManager.timeoutHandler = null;
        AdsManager.showOnLoad = false;
        AdsManager.onAdFinished(context);
    }
}
