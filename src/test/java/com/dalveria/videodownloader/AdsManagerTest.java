/*
 * Exercises AdsManager's static state with no real ads. Every interstitial-style request must
 * still call its listener once, and a failed show must leave the retry count at 0. The splash
 * location reply must store the location and tell the splash listener once, and a screen reached
 * without the splash gets empty ad preferences. setUp clears the statics AdsManager shares across
 * calls, and each test builds a bare AppCompatActivity as host. Delayed work is run by advancing
 * the main looper 30 s.
 */
package com.dalveria.videodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.InterstitialShowCallback;
import app.ads.LocationCallback;
import retrofit2.Response;

/**
 * The plain Application class replaces the app's own, so the app's startup code does not run and
 * AdsManager starts from the statics set in setUp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsManagerTest {
    private AppCompatActivity activity;

    /**
     * adState is set to 2 for every test; the splash test overrides it with -1 before using the
     * callback.
     */
    @Before
    public void setUp() {
        AdsManager.adSettings = null;
        AdsManager.bannerAd = null;
        AdsManager.splashListener = null;
        AdsManager.adState = 2;
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void withNoAdEachRequestRunsItsListenerOnce() {
        // One counter per listener, kept in an array because a lambda cannot change a captured
        // local int; {1,1,1} means each listener ran once and none ran twice.
        int[] calls = new int[3];
        AdsManager.loadAds(activity);
        AdsManager.showInterstitial(activity, () -> calls[0]++);
        AdsManager.showBackAd(activity, () -> calls[1]++);
        AdsManager.showAd(activity, () -> calls[2]++);

        // Advancing 30 s runs any listener AdsManager posts with a delay, so a listener that is
        // never called shows up as 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertArrayEquals(new int[] {1, 1, 1}, calls);
    }

    @Test
    public void failedShowWithPreloadOnStillRunsListener() {
        AdsManager.loadAds(activity);
        AdsManager.InterstitialController controller = new AdsManager.InterstitialController();
        int[] calls = new int[1];
        controller.adListener = () -> calls[0]++;

        // The failure arrives through the show callback that wraps the controller's load callback;
        // the listener must still run once, and retryCount must stay 0.
        new InterstitialShowCallback(new AdsManager.InterstitialController.LoadCallback(controller, activity))
                .onAdFailedToShowFullScreenContent(new AdError(0, "Ad failed to show", "test"));

        assertEquals(1, calls[0]);
        assertEquals(0, controller.retryCount);
    }

    @Test
    public void splashStoresLocationThenTellsListenerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        AdsManager.adState = -1;
        AdsManager.splashListener = results::add;
        // AdSettings is built on the app before the reply, since the callback writes the country
        // and city into adSettings.prefs.
        AdsManager.adSettings = new AdsManager.AdSettings(app);
        JsonObject body = new JsonObject();
        body.addProperty("countryCode", "NL");
        body.addProperty("region", "NH");
        body.addProperty("city", "Amsterdam");

        // The call argument is null; only the success response with the body above is given.
        new LocationCallback(app).onResponse(null, Response.success(body));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertEquals("NL", AdsManager.adSettings.prefs.getString("my_country", null));
        assertEquals("Amsterdam", AdsManager.adSettings.prefs.getString("my_city", null));
        // After the looper has run 30 s, the splash listener must have received NORMAL exactly
        // once.
        assertEquals(List.of("NORMAL"), results);
    }

    @Test
    public void screenReachedWithoutSplashGetsEmptyAdPrefs() {
        // Without the splash, loadAds leaves AdSettings with no keys stored.
        AdsManager.loadAds(activity);

        SharedPreferences prefs = AdsManager.adSettings.prefs;
        // Nothing is stored, so every reader gets the default it names (e.g. key_show_exit true).
        assertTrue(prefs.getAll().isEmpty());
    }
}
