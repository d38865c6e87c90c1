package com.dalveria.videodownloader;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.browser.pro.videodownloader.videobrowser.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;

import app.ads.AdClosedRunnable;
import app.ads.AdAlreadyShowingRunnable;
import app.ads.SignInCanceledListener;
import app.ads.AdsResetTask;
import app.ads.AppOpenLoadCallback;
import app.ads.AppOpenManagerCallback;
import app.ads.BannerAdListener;
import app.ads.SignInCompleteListener;
import app.ads.SignInFailureListener;
import app.ads.ContainerClearAdListener;
import app.ads.ItemContainerClearAdListener;
import app.ads.FullScreenAdCallback;
import app.ads.InterstitialShowCallback;
import app.ads.NativeAdItemListener;
import app.ads.NativeAdListener;
import app.ads.ShowInterstitialRunnable;
import app.ads.UserInfoLogger;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The app's ad flow. Navigation waits in an {@link AdCloseListener}: every show* call ends in its
 * onAdClosed(), after the ad is closed or straight away when no ad can show, so the action the user
 * asked for always happens. The ad flags (remote-config-like keys) live in {@link AdSettings}.
 */
public class AdsManager {
    // Google's published sample ad units.
    static final String APP_OPEN_UNIT = "ca-app-pub-3940256099942544/9257395921";
    static final String BANNER_UNIT = "ca-app-pub-3940256099942544/6300978111";
    static final String INTERSTITIAL_UNIT = "ca-app-pub-3940256099942544/1033173712";
    static final String NATIVE_UNIT = "ca-app-pub-3940256099942544/2247696110";
    /** How long the splash waits for its ad. */
    static final long SPLASH_TIMEOUT_MS = 8000;
    /** How long the loading dialog shows before an interstitial. */
    static final long SHOW_DELAY_MS = 1000;

    /**
     * Splash flow: -1 = set by the splash, waiting for the location; 0 = location resolved, waiting
     * for sign-in; 1 = splash ad loading; 2 = finished. Each step runs once.
     */
    public static int adState;
    /** Full-screen ads shown since the splash. */
    public static int adCount;
    /**
     * Told "NORMAL" by onAdFinished once the splash ad is done. While it is null, nobody is told
     * and the splash flow still reaches state 2.
     */
    public static AdResultListener splashListener;
    /**
     * Built lazily by prefs(). Every public entry point calls prefs() first, so the flags can be
     * read from any of them.
     */
    public static AdSettings adSettings;
    /**
     * Shared instance created by bannerAd(). Code that reads this field directly must run after
     * bannerAd(), or it gets null.
     */
    public static BannerAd bannerAd;
    /** Splash ad timeout; runs AdsResetTask. */
    public static Handler timeoutHandler;
    /** The splash ad is shown as soon as it loads while this is set. */
    public static boolean showOnLoad;
    /** Splash ads. */
    public static AppOpenAd appOpenAd;
    public static InterstitialAd interstitialAd;
    /** A full-screen ad is on screen. */
    public static boolean isFullScreenShowing;
    public static int aggressiveInterCount;

    /**
     * One instance, created by controller(), so a preloaded interstitial is kept across screens.
     */
    private static InterstitialController interstitialController;

    public interface AdCloseListener {
        void onAdClosed();
    }

    public interface AdResultListener {
        void onAdFinished(String result);
    }

    /** Retrofit service of the IP lookup on http://ip-api.com/. */
    public interface AdsClient {
        @GET("json")
        Call<JsonObject> getIpInfo();
    }

    /** The ad preferences. */
    public static class AdSettings {
        public final SharedPreferences prefs;

        /**
         * Records the package name for AdPresenter as a side effect. An instance is kept in a
         * static field, so give it a context that lives as long as the app.
         */
        public AdSettings(Context context) {
            this.prefs = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
            AdPresenter.packageName = context.getPackageName();
        }
    }

    public static class AdTypes {
        public interface AdTypeMarker {}
    }

    /**
     * Lazy: the first caller's context builds AdSettings, and contexts passed later are ignored.
     */
    static SharedPreferences prefs(Context context) {
        if (adSettings == null) {
            // The application context, not the caller's, because the result is held in a static
            // field for the app's lifetime.
            adSettings = new AdSettings(context.getApplicationContext());
        }
        return adSettings.prefs;
    }

    private static BannerAd bannerAd() {
        if (bannerAd == null) {
            bannerAd = new BannerAd();
        }
        return bannerAd;
    }

    private static InterstitialController controller() {
        if (interstitialController == null) {
            interstitialController = new InterstitialController();
        }
        return interstitialController;
    }

    /**
     * Not cancelable, so the user cannot dismiss it during the SHOW_DELAY_MS wait. The caller
     * keeps it in a field so it can be dismissed later.
     */
    static Dialog loadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        return dialog;
    }

    // ---- Splash: location, sign-in, then the splash ad with a timeout ----

    /** The location is stored (or could not be had): signs in, whose outcome starts the ads. */
    public static void onLocationResolved(Context context) {
        // Runs only from state -1, so a repeated location callback does not start a second
        // sign-in.
        if (adState != -1) {
            return;
        }
        // Set before the asynchronous sign-in, so a re-entry is blocked at once.
        adState = 0;
        // Builds the prefs now, so the flags are readable however the sign-in ends.
        prefs(context);
        Task<AuthResult> task = FirebaseAuth.getInstance().signInAnonymously();
        task.addOnSuccessListener(new UserInfoLogger());
        // A task fires its complete listener on every outcome as well as its failure or cancel
        // listener. More than one of these may lead on, and onAdsInitialized starts the splash ad
        // only once.
        task.addOnCompleteListener(new SignInCompleteListener(context));
        task.addOnFailureListener(new SignInFailureListener(context));
        task.addOnCanceledListener(new SignInCanceledListener(context));
    }

    /** Signed in: the ads start. Outside the splash flow it only makes sure the prefs exist. */
    public static void initAds(Context context) {
        // Outside state 0, onAdsInitialized returns at once, so this call only makes sure the
        // prefs exist.
        prefs(context);
        onAdsInitialized(context);
    }

    /** Sign-in failed: the ads start all the same, with the flags already stored. */
    public static void initAdsFallback(Context context) {
        initAds(context);
    }

    /** Loads the splash ad (app-open or interstitial), shown on load unless the timeout comes first. */
    public static void onAdsInitialized(Context context) {
        // Only from state 0. A second sign-in callback, or a call outside the splash flow, returns
        // here.
        if (adState != 0) {
            return;
        }
        // Set before the load, so a callback that arrives during the load does not start a second
        // one.
        adState = 1;
        bannerAd();
        // Set before the load starts, so an ad that loads at once is still shown.
        showOnLoad = true;
        // The timeout is armed before the load, so a load that never calls back still ends the
        // splash after 8000 ms.
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutHandler.postDelayed(new AdsResetTask(context), SPLASH_TIMEOUT_MS);
        AdRequest request = new AdRequest.Builder().build();
        // A missing key_is_splash_app_open flag means an interstitial, not an app-open ad.
        if (prefs(context).getBoolean("key_is_splash_app_open", false)) {
            AppOpenAd.load(context, APP_OPEN_UNIT, request, new AppOpenLoadCallback(context));
        } else {
            InterstitialAd.load(context, INTERSTITIAL_UNIT, request, new app.ads.InterstitialLoadCallback(context));
        }
    }

    /** The splash ad was closed, failed or timed out: the splash goes on, once. */
    public static void onAdFinished(Context context) {
        // The timeout, the close and a load failure can all arrive. Only the first leaves state 1,
        // and the rest return here.
        if (adState != 1) {
            return;
        }
        adState = 2;
        // Keeps a splash ad that loads late from being shown after the splash has moved on.
        showOnLoad = false;
        if (splashListener != null) {
            // The same result on every path, whether the ad was closed, failed or timed out.
            splashListener.onAdFinished("NORMAL");
        }
    }

    // ---- Full-screen ads before an action ----

    /** Interstitial before a forward action. */
    public static void showInterstitial(AppCompatActivity activity, AdCloseListener listener) {
        prefs(activity);
        controller().show(activity, listener);
    }

    /**
     * Same as showInterstitial.
     */
    public static void showAd(AppCompatActivity activity, AdCloseListener listener) {
        showInterstitial(activity, listener);
    }

    /** Interstitial before a back action. */
    public static void showBackAd(AppCompatActivity activity, AdCloseListener listener) {
        prefs(activity);
        bannerAd().showInterstitial(activity, listener);
    }

    /**
     * Same as showBackAd.
     */
    public static void showBackPressAd(AppCompatActivity activity, AdCloseListener listener) {
        showBackAd(activity, listener);
    }

    /**
     * Same as showBackAd: the back-action interstitial, not the forward one.
     */
    public static void showAdThen(AppCompatActivity activity, AdCloseListener listener) {
        showBackAd(activity, listener);
    }

    // ---- Per-screen ads: preload the interstitials, native ad into the screen's container ----

    private static void loadForScreen(AppCompatActivity activity, boolean large) {
        // Each screen preloads both interstitials: the controller's for forward actions and
        // BannerAd's for back actions. Each loads only when none is held.
        prefs(activity);
        controller().preload(activity);
        bannerAd().loadInterstitial(activity);
        // A screen without container_native_view gets no native ad.
        ViewGroup container = activity.findViewById(R.id.container_native_view);
        if (container != null) {
            // The field is non-null here because bannerAd() ran two lines up.
            BannerAd.loadNative(bannerAd, activity, container, large);
        }
    }

    /**
     * This and the next four methods differ only by name. All load the item-sized native ad (large
     * = false).
     */
    public static void loadAds(AppCompatActivity activity) {
        loadForScreen(activity, false);
    }

    public static void loadScreenAds(AppCompatActivity activity) {
        loadForScreen(activity, false);
    }

    public static void loadFirstScreenAds(AppCompatActivity activity) {
        loadForScreen(activity, false);
    }

    public static void setupScreenAds(AppCompatActivity activity) {
        loadForScreen(activity, false);
    }

    public static void setupIntroAds(AppCompatActivity activity) {
        loadForScreen(activity, false);
    }

    /** The exit screen: a full native ad. */
    public static void showAds(AppCompatActivity activity) {
        // The only entry point that loads the large native layout.
        loadForScreen(activity, true);
    }

    /**
     * Banner and native ads, and the interstitial shown before back actions (loading dialog, then
     * the ad; with none, the listener runs at once).
     */
    public static class BannerAd {
        public Dialog dialog;
        public InterstitialAd interstitialAd;
        /**
         * Set on every show request, including ones that end at once without an ad.
         */
        public boolean isShowingAd;
        /**
         * Holds the latest caller's listener; a new request replaces the earlier one.
         */
        public AdCloseListener closeListener;

        /**
         * Loads only when none is held. A failed load leaves the field null, so the next call
         * tries again.
         */
        public void loadInterstitial(Context context) {
            if (interstitialAd == null) {
                InterstitialAd.load(context, INTERSTITIAL_UNIT, new AdRequest.Builder().build(), new InterstitialLoadCallback(this));
            }
        }

        public void showInterstitial(AppCompatActivity activity, AdCloseListener listener) {
            closeListener = listener;
            isShowingAd = true;
            // Every path below posts to the main-thread handler, so the listener runs after this
            // call returns, never inside it.
            Handler handler = new Handler(Looper.getMainLooper());
            // Another full-screen ad is up, so no second ad is shown and the runnable answers the
            // listener.
            if (isFullScreenShowing) {
                handler.post(new AdAlreadyShowingRunnable(this, listener));
                return;
            }
            // Nothing is loaded: a load starts for next time, and the listener runs without an ad.
            if (interstitialAd == null) {
                loadInterstitial(activity);
                handler.post(new AdClosedRunnable(this, listener));
                return;
            }
            // The ad is ready. The dialog covers the 1000 ms delay, then ShowInterstitialRunnable
            // shows the ad.
            dialog = loadingDialog(activity);
            dialog.show();
            handler.postDelayed(new ShowInterstitialRunnable(this, activity), SHOW_DELAY_MS);
        }

        /** A banner, added to the container once it loads. */
        public static void showBanner(BannerAd bannerAd, AppCompatActivity activity, ViewGroup container) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(BANNER_UNIT);
            adView.setAdListener(new BannerAdListener(bannerAd, container, adView));
            adView.loadAd(new AdRequest.Builder().build());
        }

        /** A full native ad (ads_unified) into the container; the container is emptied on failure. */
        public static void populateNativeView(BannerAd bannerAd, AppCompatActivity activity, ViewGroup container) {
            loadNative(bannerAd, activity, container, true);
        }

        /**
         * large picks the full or the item binding. Each is paired with the failure listener for
         * the same layout and the same container.
         */
        static void loadNative(BannerAd bannerAd, AppCompatActivity activity, ViewGroup container, boolean large) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, NATIVE_UNIT);
            if (large) {
                builder.forNativeAd(new NativeAdListener(activity, container));
                builder.withAdListener(new ContainerClearAdListener(bannerAd, container));
            } else {
                builder.forNativeAd(new NativeAdItemListener(activity, container));
                builder.withAdListener(new ItemContainerClearAdListener(bannerAd, container));
            }
            builder.build().loadAd(new AdRequest.Builder().build());
        }

        /** Binds a loaded native ad to the views of ads_unified / ads_unified_item. */
        public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
            // Assumes the layout has all four views. findViewById returns null for a missing one,
            // and the setText call then throws.
            TextView headline = adView.findViewById(R.id.ad_headline);
            headline.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headline);
            TextView body = adView.findViewById(R.id.ad_body);
            body.setText(nativeAd.getBody());
            // The body, call to action and icon are optional. A null asset hides its view, while
            // the headline is set with no check.
            body.setVisibility(nativeAd.getBody() == null ? View.GONE : View.VISIBLE);
            adView.setBodyView(body);
            TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
            callToAction.setText(nativeAd.getCallToAction());
            callToAction.setVisibility(nativeAd.getCallToAction() == null ? View.GONE : View.VISIBLE);
            adView.setCallToActionView(callToAction);
            ImageView icon = adView.findViewById(R.id.ad_app_icon);
            if (nativeAd.getIcon() == null) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setImageDrawable(nativeAd.getIcon().getDrawable());
                icon.setVisibility(View.VISIBLE);
            }
            adView.setIconView(icon);
            // Called after every asset view is registered on the ad view.
            adView.setNativeAd(nativeAd);
        }

        /**
         * Stores the loaded ad in its owner. A failed load sets it to null, so loadInterstitial
         * tries again next time.
         */
        public static class InterstitialLoadCallback extends InterstitialAdLoadCallback {
            public final BannerAd owner;

            public InterstitialLoadCallback(BannerAd owner) {
                this.owner = owner;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                owner.interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenAdCallback(this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                owner.interstitialAd = null;
            }
        }
    }

    /**
     * The interstitial shown before forward actions: loaded ahead, shown after a short loading
     * dialog, reloaded after use (key_is_preload). With none loaded, the listener runs at once.
     */
    public static class InterstitialController {
        public Dialog loadingDialog;
        public InterstitialAd interstitialAd;
        public AdCloseListener adListener;
        /** Reloads left after a failed show. */
        public int retryCount = 1;
        /** Runs the delayed show. */
        public Handler timeoutHandler;

        /**
         * Always starts a load, even when an ad is held; preload is the checked entry.
         */
        public void loadAd(Activity activity) {
            InterstitialAd.load(activity, INTERSTITIAL_UNIT, new AdRequest.Builder().build(), new LoadCallback(this, activity));
        }

        void preload(Activity activity) {
            if (interstitialAd == null) {
                loadAd(activity);
            }
        }

        public void show(AppCompatActivity activity, AdCloseListener listener) {
            // The latest listener replaces any earlier one, even when no ad ends up showing.
            adListener = listener;
            // Read into a local so the delayed show uses this ad even if a reload replaces the
            // field within the delay.
            InterstitialAd ad = interstitialAd;
            // With no ad, or another full-screen ad up, it reloads if needed and runs the listener
            // synchronously. BannerAd posts it instead.
            if (ad == null || isFullScreenShowing) {
                preload(activity);
                listener.onAdClosed();
                return;
            }
            // The dialog covers the SHOW_DELAY_MS wait before ad.show.
            loadingDialog = loadingDialog(activity);
            loadingDialog.show();
            timeoutHandler = new Handler(Looper.getMainLooper());
            timeoutHandler.postDelayed(() -> ad.show(activity), SHOW_DELAY_MS);
        }

        /**
         * Stores the loaded ad on the controller. A failed load sets it to null, so preload loads
         * again.
         */
        public static class LoadCallback extends InterstitialAdLoadCallback {
            public final InterstitialController controller;
            public final Activity activity;

            public LoadCallback(InterstitialController controller, Activity activity) {
                this.controller = controller;
                this.activity = activity;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                controller.interstitialAd = ad;
                ad.setFullScreenContentCallback(new InterstitialShowCallback(this));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                controller.interstitialAd = null;
            }
        }
    }

    /** App-open ad kept ready and reloaded after each use. */
    public static class AppOpenManager {
        /**
         * Static, so it is shared by every AppOpenManager, while appOpenAd belongs to each
         * instance.
         */
        public static boolean isShowingAd;
        public AppOpenAd appOpenAd;
        public final Context context;

        public AppOpenManager(Context context) {
            this.context = context;
        }

        /**
         * Loads only when none is held. No failure callback is overridden, so a failed load leaves
         * the field null and the next fetchAd tries again.
         */
        public void fetchAd() {
            if (appOpenAd == null) {
                AppOpenAd.load(context, APP_OPEN_UNIT, new AdRequest.Builder().build(), new AdLoadCallback(this));
            }
        }

        public static class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
            public final AppOpenManager appOpenManager;

            public AdLoadCallback(AppOpenManager appOpenManager) {
                this.appOpenManager = appOpenManager;
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenManager.appOpenAd = ad;
                ad.setFullScreenContentCallback(new AppOpenManagerCallback(this));
            }
        }
    }

    /** Dialogs and links of the settings and start screens. */
    public static class AdPresenter {
        /** The exit dialog of the home screen, built by Main_Activity, shown by back. */
        public static Dialog dialog;
        /**
         * Set by the AdSettings constructor; null until prefs() has run once.
         */
        public static String packageName;

        /** The screen can be set up (not finishing or gone). */
        public static boolean isAllowed(Activity activity) {
            return !activity.isFinishing() && !activity.isDestroyed();
        }

        /** Shares the app's store link. */
        public static void shareApp(Activity activity) {
            // The share message is joined straight to the link, so any separator must be in
            // app_share_message. The id is the running package name; for example, "a.b" gives
            // ...details?id=a.b.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_share_message)
                    + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
        }

        public static void openPrivacyPolicy(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url)));
            // With no app to open the URL, a toast is shown instead of a crash.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(activity, "No browser found", Toast.LENGTH_SHORT).show();
            }
        }

        public static void sendFeedback(Activity activity) {
            // ACTION_SENDTO with a mailto: URI offers only email apps. The subject is "<app_name>
            // <feedback>".
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + activity.getString(R.string.feedback));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(activity, "No email app found", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
