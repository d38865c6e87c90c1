package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * If the sign-in task fails, ads still start through the fallback path.
 */
public class SignInFailureListener implements OnFailureListener {

    public final Context context;

    public SignInFailureListener(Context context){
        this.context = context;
    }
    @Override
    public void onFailure(Exception e) {
        // The exception is not inspected; every failure takes the same fallback path.
        AdsManager.initAdsFallback(context);
    }
}
