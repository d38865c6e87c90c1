package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.AdsManager;

/**
 * Chooses how ads start from the outcome of the completed task.
 */
public final class ConsentCheckListener implements f.i.b.c.l.d_2 {
    public final Context context;

    public ConsentCheckListener(Context context) {
        this.context = context;
    }

    @Override
    public final void a(f.i.b.c.l.i_2 task) {
        Context context = this.context;

        // m() is true when the task succeeded; ads init normally on success and use the fallback
        // otherwise.
        if(task.m()) {
            AdsManager.initAds(context);
        } else {
            AdsManager.initAdsFallback(context);
        }
    }
}
