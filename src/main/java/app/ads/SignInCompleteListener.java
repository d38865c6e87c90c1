/*
 * Auth completion handler that picks the ad startup path from the sign-in outcome.
 */
package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.AdsManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

public final class SignInCompleteListener implements OnCompleteListener<AuthResult> {
    public final Context context;

    public SignInCompleteListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onComplete(Task<AuthResult> task) {
        // Ads init normally on success and use the fallback otherwise.
        if(task.isSuccessful()) {
            AdsManager.initAds(context);
        } else {
            // isSuccessful is false for failed and for cancelled tasks, so a cancelled sign-in
            // also takes this path.
            AdsManager.initAdsFallback(context);
        }
    }
}
