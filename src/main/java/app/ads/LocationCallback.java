package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.AdsManager;

/**
 * Stores the response's location fields in prefs, then continues ad setup.
 */
public class LocationCallback implements l.f_2<f.i.e.q> {

    public final Context context;

    public LocationCallback(Context context){
        this.context = context;
    }

    @Override
    public void a(l.d_2<f.i.e.q> call, l.a0<f.i.e.q> response) {

        f.i.e.q body = response.b;
        // A null body skips saving, but ad setup continues.
        if (body != null) {
            String countryCode = body.i("countryCode").d();
            String region = body.i("region").d();
            String city = body.i("city").d();
            //saving location to pref
            AdsManager.AdsPrefs.prefs.edit().putString("my_country", countryCode).apply();
            AdsManager.AdsPrefs.prefs.edit().putString("my_state", region).apply();
            AdsManager.AdsPrefs.prefs.edit().putString("my_city", city).apply();
        }
        // Called on both success and failure so ad setup never waits on a missing location.
        AdsManager.onLocationResolved(context);
    }

    @Override
    public void b(l.d_2<f.i.e.q> call, Throwable throwable) {
        throwable.printStackTrace();
        // Failure is logged only; ad setup still continues.
        AdsManager.onLocationResolved(context);
    }
}
