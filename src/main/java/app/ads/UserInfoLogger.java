package app.ads;

import android.util.Log;

/**
 * Success listener that only logs the result under the TEST tag at error level.
 */
public class UserInfoLogger implements f.i.b.c.l.f_2<f.i.d.o.c> {
    @Override
    public void onSuccess(f.i.d.o.c result) {
        Log.e("TEST", "User = " + result.z());
    }
}
