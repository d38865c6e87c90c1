package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.AdsManager;

/**
 * If the consent request fails, ads still start through the fallback path.
 */
public class ConsentFailureListener implements f.i.b.c.l.e_2 {

    public final Context context;

    public ConsentFailureListener(Context context){
        this.context = context;
    }
    @Override
    public void c(Exception e) {
        AdsManager.initAdsFallback(context);
    }
}
