/*
 * Logs the signed-in user at error level under the tag TEST when sign-in succeeds. A null user
 * prints as null.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

public class UserInfoLogger implements OnSuccessListener<AuthResult> {
    @Override
    public void onSuccess(AuthResult result) {
        Log.e("TEST", "User = " + result.getUser());
    }
}
