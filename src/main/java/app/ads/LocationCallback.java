/*
 * Receives a location lookup reply through Retrofit and saves the country code, region and city
 * into the ad preferences; both the response and the failure path end by calling
 * AdsManager.onLocationResolved.
 */
package app.ads;

import android.content.Context;

import com.dalveria.videodownloader.AdsManager;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationCallback implements Callback<JsonObject> {

    public final Context context;

    public LocationCallback(Context context){
        this.context = context;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

        JsonObject body = response.body();
        // Retrofit gives a null body for non-2xx replies, so those save nothing but still resolve.
        if (body != null) {
            // Each field must be present and hold a JSON string; a missing key makes get return
            // null and getAsString throw.
            String countryCode = body.get("countryCode").getAsString();
            String region = body.get("region").getAsString();
            String city = body.get("city").getAsString();
            //saving location to pref
            AdsManager.adSettings.prefs.edit().putString("my_country", countryCode).apply();
            AdsManager.adSettings.prefs.edit().putString("my_state", region).apply();
            AdsManager.adSettings.prefs.edit().putString("my_city", city).apply();
        }
        AdsManager.onLocationResolved(context);
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        throwable.printStackTrace();
        AdsManager.onLocationResolved(context);
    }
}
