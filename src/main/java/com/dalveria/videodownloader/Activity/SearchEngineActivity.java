/*
 * Shows eight search-engine choices, marks the one saved through SettingsStore, and saves a new
 * choice whenever the user taps a row. onCreate loads the stored settings and binds the row, label
 * and checkmark views. It then compares the stored engine name with each engine's string resource
 * to decide which row to highlight. Each row's click handler shows only its own checkmark, writes
 * the engine's string into the shared settingModal, saves it through settingManager, and calls the
 * matching select method to restyle all eight rows. The system back action and the on-screen back
 * button are routed through separate listener classes instead of finishing here directly.
 */
package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.browser.pro.videodownloader.videobrowser.R;

import app.listeners.AdsCloseSearchListener;
import app.listeners.BackPressListener;
import app.videodownloader.util.SettingsStore;

import app.util.Prefs;

/**
 * Every view field is assigned in onCreate after setContentView, so the select methods and click
 * handlers below must not run before onCreate has bound them, or they would dereference null
 * fields.
 */
public class SearchEngineActivity extends AppCompatActivity {

    public ImageView backButton;
    /**
     * The eight rows, in the order google, yahoo, bing, duck, yandex, naver, aol, baidu; the label
     * and checkmark fields below use the same eight names, and each select method addresses all
     * eight of each.
     */
    public LinearLayout googleLayout, yahooLayout, bingLayout, duckLayout, yandexLayout, naverLayout, aolLayout, baiduLayout;
    /**
     * Labels restyled by the select methods: white with roboto_regular for the chosen engine,
     * black with roboto_light for the other seven.
     */
    public TextView googleText, yahooText, bingText, duckText, yandexText, naverText, aolText, baiduText;
    /**
     * Checkmark images; the select methods never touch them, so their visibility is set only in
     * onCreate's initial branch and in the row click handlers.
     */
    public ImageView googleCheckbox, yahooCheckbox, bingCheckbox, duckCheckbox, yandexCheckbox, naverCheckbox, aolCheckbox, baiduCheckbox;
    public SettingsStore settingManager;
    /**
     * Settings record loaded once in onCreate; the click handlers change its search engine and
     * pass this same object back to saveSettings, so its other fields are saved with the values
     * that were loaded.
     */
    public Setting_Modal settingModal;

    /**
     * Restyles all eight rows so Google reads as selected, in three passes: label colors, box
     * background or tint, then fonts. It changes only appearance; saving the choice and toggling
     * checkmarks are done by the caller.
     */
    public void selectGoogleEngine() {
        Prefs.setTextColor(this, R.color.white, googleText);
        Prefs.setTextColor(this, R.color.black, yahooText);
        Prefs.setTextColor(this, R.color.black, bingText);
        Prefs.setTextColor(this, R.color.black, duckText);
        Prefs.setTextColor(this, R.color.black, yandexText);
        Prefs.setTextColor(this, R.color.black, naverText);
        Prefs.setTextColor(this, R.color.black, aolText);
        Prefs.setTextColor(this, R.color.black, baiduText);

        // Only the chosen box gets the box_selected drawable; the other seven are handled only by
        // a white tint through Prefs, and no background is swapped back here.
        googleLayout.setBackgroundResource(R.drawable.box_selected);
        Prefs.setTintColor(this, R.color.white, yahooLayout);
        Prefs.setTintColor(this, R.color.white, bingLayout);
        Prefs.setTintColor(this, R.color.white, duckLayout);
        Prefs.setTintColor(this, R.color.white, yandexLayout);
        Prefs.setTintColor(this, R.color.white, naverLayout);
        Prefs.setTintColor(this, R.color.white, aolLayout);
        Prefs.setTintColor(this, R.color.white, baiduLayout);

        // The font pass is independent of the color and tint passes, so its position after them
        // does not change the result.
        googleText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
    }

    /**
     * Same passes as selectGoogleEngine with Yahoo as the white, regular-weight, box_selected row;
     * called from onCreate when the stored engine equals R.string.yahoo and from the Yahoo row's
     * click handler.
     */
    public void selectYahooEngine() {
        Prefs.setTextColor(this, R.color.black, googleText);
        Prefs.setTextColor(this, R.color.white, yahooText);
        Prefs.setTextColor(this, R.color.black, bingText);
        Prefs.setTextColor(this, R.color.black, duckText);
        Prefs.setTextColor(this, R.color.black, yandexText);
        Prefs.setTextColor(this, R.color.black, naverText);
        Prefs.setTextColor(this, R.color.black, aolText);
        Prefs.setTextColor(this, R.color.black, baiduText);

        yahooLayout.setBackgroundResource(R.drawable.box_selected);
        Prefs.setTintColor(this, R.color.white, googleLayout);
        Prefs.setTintColor(this, R.color.white, bingLayout);
        Prefs.setTintColor(this, R.color.white, duckLayout);
        Prefs.setTintColor(this, R.color.white, yandexLayout);
        Prefs.setTintColor(this, R.color.white, naverLayout);
        Prefs.setTintColor(this, R.color.white, aolLayout);
        Prefs.setTintColor(this, R.color.white, baiduLayout);

        yahooText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_regular));
        googleText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
    }

    /**
     * Bing version of the restyle; runs at startup when the stored engine equals R.string.bing and
     * after a tap on bingLayout.
     */
    public void selectBingEngine() {
        Prefs.setTextColor(this, R.color.black, googleText);
        Prefs.setTextColor(this, R.color.black, yahooText);
        Prefs.setTextColor(this, R.color.white, bingText);
        Prefs.setTextColor(this, R.color.black, duckText);
        Prefs.setTextColor(this, R.color.black, yandexText);
        Prefs.setTextColor(this, R.color.black, naverText);
        Prefs.setTextColor(this, R.color.black, aolText);
        Prefs.setTextColor(this, R.color.black, baiduText);

        bingLayout.setBackgroundResource(R.drawable.box_selected);
        Prefs.setTintColor(this, R.color.white, googleLayout);
        Prefs.setTintColor(this, R.color.white, yahooLayout);
        Prefs.setTintColor(this, R.color.white, duckLayout);
        Prefs.setTintColor(this, R.color.white, yandexLayout);
        Prefs.setTintColor(this, R.color.white, naverLayout);
        Prefs.setTintColor(this, R.color.white, aolLayout);
        Prefs.setTintColor(this, R.color.white, baiduLayout);

        bingText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
    }

    /**
     * DuckDuckGo version; its views are the duck-named fields, and the stored name it corresponds
     * to is R.string.duck_duck_go.
     */
    public void selectDuckDuckGoEngine() {
        Prefs.setTextColor(this, R.color.black, googleText);
        Prefs.setTextColor(this, R.color.black, yahooText);
        Prefs.setTextColor(this, R.color.black, bingText);
        Prefs.setTextColor(this, R.color.white, duckText);
        Prefs.setTextColor(this, R.color.black, yandexText);
        Prefs.setTextColor(this, R.color.black, naverText);
        Prefs.setTextColor(this, R.color.black, aolText);
        Prefs.setTextColor(this, R.color.black, baiduText);

        duckLayout.setBackgroundResource(R.drawable.box_selected);
        Prefs.setTintColor(this, R.color.white, googleLayout);
        Prefs.setTintColor(this, R.color.white, yahooLayout);
        Prefs.setTintColor(this, R.color.white, bingLayout);
        Prefs.setTintColor(this, R.color.white, yandexLayout);
        Prefs.setTintColor(this, R.color.white, naverLayout);
        Prefs.setTintColor(this, R.color.white, aolLayout);
        Prefs.setTintColor(this, R.color.white, baiduLayout);

        duckText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
    }

    /**
     * Yandex version; like the others it sets all eight label colors and fonts, so it fully
     * overrides whatever the previous select call left on the labels.
     */
    public void selectYandexEngine() {
        Prefs.setTextColor(this, R.color.black, googleText);
        Prefs.setTextColor(this, R.color.black, yahooText);
        Prefs.setTextColor(this, R.color.black, bingText);
        Prefs.setTextColor(this, R.color.black, duckText);
        Prefs.setTextColor(this, R.color.white, yandexText);
        Prefs.setTextColor(this, R.color.black, naverText);
        Prefs.setTextColor(this, R.color.black, aolText);
        Prefs.setTextColor(this, R.color.black, baiduText);

        yandexLayout.setBackgroundResource(R.drawable.box_selected);
        Prefs.setTintColor(this, R.color.white, googleLayout);
        Prefs.setTintColor(this, R.color.white, yahooLayout);
        Prefs.setTintColor(this, R.color.white, bingLayout);
        Prefs.setTintColor(this, R.color.white, duckLayout);
        Prefs.setTintColor(this, R.color.white, naverLayout);
        Prefs.setTintColor(this, R.color.white, aolLayout);
        Prefs.setTintColor(this, R.color.white, baiduLayout);

        yandexText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
    }

    /**
     * Naver version; it tints the other seven boxes, including one that held box_selected before,
     * but leaves naverLayout itself untinted.
     */
    public void selectNaverEngine() {
        Prefs.setTextColor(this, R.color.black, googleText);
        Prefs.setTextColor(this, R.color.black, yahooText);
        Prefs.setTextColor(this, R.color.black, bingText);
        Prefs.setTextColor(this, R.color.black, duckText);
        Prefs.setTextColor(this, R.color.black, yandexText);
        Prefs.setTextColor(this, R.color.white, naverText);
        Prefs.setTextColor(this, R.color.black, aolText);
        Prefs.setTextColor(this, R.color.black, baiduText);

        naverLayout.setBackgroundResource(R.drawable.box_selected);
        Prefs.setTintColor(this, R.color.white, googleLayout);
        Prefs.setTintColor(this, R.color.white, yahooLayout);
        Prefs.setTintColor(this, R.color.white, bingLayout);
        Prefs.setTintColor(this, R.color.white, duckLayout);
        Prefs.setTintColor(this, R.color.white, yandexLayout);
        Prefs.setTintColor(this, R.color.white, aolLayout);
        Prefs.setTintColor(this, R.color.white, baiduLayout);

        naverText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
    }

    /**
     * AOL version; called from the seventh branch in onCreate and from aolLayout's click handler.
     */
    public void selectAolEngine() {
        Prefs.setTextColor(this, R.color.black, googleText);
        Prefs.setTextColor(this, R.color.black, yahooText);
        Prefs.setTextColor(this, R.color.black, bingText);
        Prefs.setTextColor(this, R.color.black, duckText);
        Prefs.setTextColor(this, R.color.black, yandexText);
        Prefs.setTextColor(this, R.color.black, naverText);
        Prefs.setTextColor(this, R.color.white, aolText);
        Prefs.setTextColor(this, R.color.black, baiduText);

        aolLayout.setBackgroundResource(R.drawable.box_selected);
        Prefs.setTintColor(this, R.color.white, googleLayout);
        Prefs.setTintColor(this, R.color.white, yahooLayout);
        Prefs.setTintColor(this, R.color.white, bingLayout);
        Prefs.setTintColor(this, R.color.white, duckLayout);
        Prefs.setTintColor(this, R.color.white, yandexLayout);
        Prefs.setTintColor(this, R.color.white, naverLayout);
        Prefs.setTintColor(this, R.color.white, baiduLayout);

        aolText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        baiduText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
    }

    /**
     * Baidu version; the font pass ends on googleText because each method lists the chosen engine
     * first and puts Google in that engine's slot.
     */
    public void selectBaiduEngine() {
        Prefs.setTextColor(this, R.color.black, googleText);
        Prefs.setTextColor(this, R.color.black, yahooText);
        Prefs.setTextColor(this, R.color.black, bingText);
        Prefs.setTextColor(this, R.color.black, duckText);
        Prefs.setTextColor(this, R.color.black, yandexText);
        Prefs.setTextColor(this, R.color.black, naverText);
        Prefs.setTextColor(this, R.color.black, aolText);
        Prefs.setTextColor(this, R.color.white, baiduText);

        baiduLayout.setBackgroundResource(R.drawable.box_selected);
        Prefs.setTintColor(this, R.color.white, googleLayout);
        Prefs.setTintColor(this, R.color.white, yahooLayout);
        Prefs.setTintColor(this, R.color.white, bingLayout);
        Prefs.setTintColor(this, R.color.white, duckLayout);
        Prefs.setTintColor(this, R.color.white, yandexLayout);
        Prefs.setTintColor(this, R.color.white, naverLayout);
        Prefs.setTintColor(this, R.color.white, aolLayout);

        baiduText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_regular));
        yahooText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        bingText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        duckText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        yandexText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        naverText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        aolText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
        googleText.setTypeface(ResourcesCompat.getFont(SearchEngineActivity.this, R.font.roboto_light));
    }

    /**
     * super.onBackPressed() is not called, so the system back action does not finish the activity
     * here. It only asks AdsManager to show an interstitial, and what follows the ad is left to
     * the AdsCloseSearchListener built for this activity.
     */
    @Override
    public void onBackPressed() {
        AdsManager.showInterstitial(SearchEngineActivity.this, new AdsCloseSearchListener(SearchEngineActivity.this));
    }

    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);

        // On Android the status-bar color set below is drawn only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on and FLAG_TRANSLUCENT_STATUS is off, which is why
        // both flags are changed first.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));

        // Must run before any findViewById below; without the inflated layout those lookups return
        // null.
        setContentView(R.layout.activity_search_engine);
        // Ads are initialized on each creation of this activity, so they are set up before the
        // back handler asks for an interstitial.
        AdsManager.initAds(SearchEngineActivity.this);

        settingManager = new SettingsStore(SearchEngineActivity.this);
        settingModal = settingManager.loadSettings();


        // These IDs must exist in activity_search_engine with view types matching the fields.
        // findViewById casts to the field type, so a mismatch throws ClassCastException at the
        // assignment.
        googleLayout = findViewById(R.id.ll_google);
        yahooLayout = findViewById(R.id.ll_yahoo);
        bingLayout = findViewById(R.id.ll_bing);
        duckLayout = findViewById(R.id.ll_duck);
        yandexLayout = findViewById(R.id.ll_yandex);
        naverLayout = findViewById(R.id.ll_naver);
        aolLayout = findViewById(R.id.ll_aol);
        baiduLayout = findViewById(R.id.ll_baidu);

        googleText = findViewById(R.id.txt_google);
        yahooText = findViewById(R.id.txt_yahoo);
        bingText = findViewById(R.id.txt_bing);
        duckText = findViewById(R.id.txt_duck);
        yandexText = findViewById(R.id.txt_yandex);
        naverText = findViewById(R.id.txt_naver);
        aolText = findViewById(R.id.txt_aol);
        baiduText = findViewById(R.id.txt_baidu);

        backButton = findViewById(R.id.back);
        googleCheckbox = findViewById(R.id.checkboxGoogle);
        yahooCheckbox = findViewById(R.id.checkboxYahoo);
        bingCheckbox = findViewById(R.id.checkboxBing);
        duckCheckbox = findViewById(R.id.checkboxDuckDuckGo);
        yandexCheckbox = findViewById(R.id.checkboxYandex);
        naverCheckbox = findViewById(R.id.checkboxNaver);
        aolCheckbox = findViewById(R.id.checkboxAol);
        baiduCheckbox = findViewById(R.id.checkboxBaidu);

        // The on-screen back button goes through BackPressListener, a different path from the
        // system back action in onBackPressed, which shows the ad.
        backButton.setOnClickListener(new BackPressListener(SearchEngineActivity.this));

        // Logs the stored engine name at error level on every creation; this is a separate
        // loadSettings call from the one above.
        Log.e("TAG", "onClick: "+settingManager.loadSettings().getSearchEngine());


        // Picks the initial highlight by comparing the stored name with each engine's string
        // resource in a fixed order, and the first match wins. Each test calls loadSettings again
        // rather than reading settingModal. getSearchEngine() must not return null, since equals
        // is called on it. If nothing matches, no row is restyled and no checkmark is made
        // visible. Example: a stored value equal to getString(R.string.bing) fails the Google and
        // Yahoo tests, then shows bingCheckbox and runs selectBingEngine.
        if (settingManager.loadSettings().getSearchEngine().equals(getString(R.string.google))) {
            // Only the matched checkmark is made visible; the other seven keep the visibility
            // given by the layout, because this branch does not hide them.
            googleCheckbox.setVisibility(View.VISIBLE);
            selectGoogleEngine();
        } else if (settingManager.loadSettings().getSearchEngine().equals(getString(R.string.yahoo))) {
            yahooCheckbox.setVisibility(View.VISIBLE);
            selectYahooEngine();
        } else if (settingManager.loadSettings().getSearchEngine().equals(getString(R.string.bing))) {
            bingCheckbox.setVisibility(View.VISIBLE);
            selectBingEngine();
        } else if (settingManager.loadSettings().getSearchEngine().equals(getString(R.string.duck_duck_go))) {
            duckCheckbox.setVisibility(View.VISIBLE);
            selectDuckDuckGoEngine();
        } else if (settingManager.loadSettings().getSearchEngine().equals(getString(R.string.yandex))) {
            yandexCheckbox.setVisibility(View.VISIBLE);
            selectYandexEngine();
        } else if (settingManager.loadSettings().getSearchEngine().equals(getString(R.string.naver))) {
            naverCheckbox.setVisibility(View.VISIBLE);
            selectNaverEngine();
        } else if (settingManager.loadSettings().getSearchEngine().equals(getString(R.string.aol))) {
            aolCheckbox.setVisibility(View.VISIBLE);
            selectAolEngine();
        } else if (settingManager.loadSettings().getSearchEngine().equals(getString(R.string.baidu))) {
            baiduCheckbox.setVisibility(View.VISIBLE);
            selectBaiduEngine();
        }


        // Each handler follows one pattern. It sets all eight checkmarks so that only the tapped
        // engine's is VISIBLE and the rest are GONE, which also frees their space. It then stores
        // the engine's string in settingModal, saves it, and restyles. Example: with Google
        // stored, tapping Yahoo hides googleCheckbox, shows yahooCheckbox, sets the engine to
        // getString(R.string.yahoo), saves, and calls selectYahooEngine.
        googleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the initial branch in onCreate, every handler sets all eight checkmarks,
                // so after any tap exactly one is visible.
                googleCheckbox.setVisibility(View.VISIBLE);
                yahooCheckbox.setVisibility(View.GONE);
                bingCheckbox.setVisibility(View.GONE);
                duckCheckbox.setVisibility(View.GONE);
                yandexCheckbox.setVisibility(View.GONE);
                naverCheckbox.setVisibility(View.GONE);
                aolCheckbox.setVisibility(View.GONE);
                baiduCheckbox.setVisibility(View.GONE);

                // The saved value is the resolved text of R.string.google, the same form onCreate
                // compares against, so the next creation matches it in the if-chain.
                settingModal.setSearchEngine(getString(R.string.google));
                // Saves before restyling, and on every tap, even when Google is already the stored
                // engine.
                settingManager.saveSettings(settingModal);
                // Restyling comes last; it reads no settings, so it cannot change what was just
                // saved.
                selectGoogleEngine();

            }
        });

        // Tapping Yahoo leaves only yahooCheckbox visible and saves R.string.yahoo; the other
        // fields of settingModal are saved unchanged with it.
        yahooLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleCheckbox.setVisibility(View.GONE);
                yahooCheckbox.setVisibility(View.VISIBLE);
                bingCheckbox.setVisibility(View.GONE);
                duckCheckbox.setVisibility(View.GONE);
                yandexCheckbox.setVisibility(View.GONE);
                naverCheckbox.setVisibility(View.GONE);
                aolCheckbox.setVisibility(View.GONE);
                baiduCheckbox.setVisibility(View.GONE);
                settingModal.setSearchEngine(getString(R.string.yahoo));
                settingManager.saveSettings(settingModal);
                selectYahooEngine();

            }
        });

        // Bing handler; the value written here is getString(R.string.bing), which onCreate's chain
        // checks third.
        bingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleCheckbox.setVisibility(View.GONE);
                yahooCheckbox.setVisibility(View.GONE);
                bingCheckbox.setVisibility(View.VISIBLE);
                duckCheckbox.setVisibility(View.GONE);
                yandexCheckbox.setVisibility(View.GONE);
                naverCheckbox.setVisibility(View.GONE);
                aolCheckbox.setVisibility(View.GONE);
                baiduCheckbox.setVisibility(View.GONE);

                settingModal.setSearchEngine(getString(R.string.bing));
                settingManager.saveSettings(settingModal);
                selectBingEngine();

            }
        });

        // DuckDuckGo handler; it stores R.string.duck_duck_go, the name checked fourth in
        // onCreate, so both places must use the same resource for the choice to be recognized on
        // the next creation.
        duckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleCheckbox.setVisibility(View.GONE);
                yahooCheckbox.setVisibility(View.GONE);
                bingCheckbox.setVisibility(View.GONE);
                duckCheckbox.setVisibility(View.VISIBLE);
                yandexCheckbox.setVisibility(View.GONE);
                naverCheckbox.setVisibility(View.GONE);
                aolCheckbox.setVisibility(View.GONE);
                baiduCheckbox.setVisibility(View.GONE);

                settingModal.setSearchEngine(getString(R.string.duck_duck_go));
                settingManager.saveSettings(settingModal);
                selectDuckDuckGoEngine();

            }
        });

        // Yandex handler; if saveSettings throws, selectYandexEngine below is not reached,
        // although the checkmarks have already switched.
        yandexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleCheckbox.setVisibility(View.GONE);
                yahooCheckbox.setVisibility(View.GONE);
                bingCheckbox.setVisibility(View.GONE);
                duckCheckbox.setVisibility(View.GONE);
                yandexCheckbox.setVisibility(View.VISIBLE);
                naverCheckbox.setVisibility(View.GONE);
                aolCheckbox.setVisibility(View.GONE);
                baiduCheckbox.setVisibility(View.GONE);

                settingModal.setSearchEngine(getString(R.string.yandex));
                settingManager.saveSettings(settingModal);
                selectYandexEngine();

            }
        });

        // Naver handler; tapping the row that is already selected repeats every step, including
        // the save, with the same value.
        naverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                googleCheckbox.setVisibility(View.GONE);
                yahooCheckbox.setVisibility(View.GONE);
                bingCheckbox.setVisibility(View.GONE);
                duckCheckbox.setVisibility(View.GONE);
                yandexCheckbox.setVisibility(View.GONE);
                naverCheckbox.setVisibility(View.VISIBLE);
                aolCheckbox.setVisibility(View.GONE);
                baiduCheckbox.setVisibility(View.GONE);

                settingModal.setSearchEngine(getString(R.string.naver));
                settingManager.saveSettings(settingModal);
                selectNaverEngine();

            }
        });

        aolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkmarks are listed in a different order from the earlier handlers, but
                // all eight are still set, so the result is the same.
                googleCheckbox.setVisibility(View.GONE);
                yahooCheckbox.setVisibility(View.GONE);
                bingCheckbox.setVisibility(View.GONE);
                naverCheckbox.setVisibility(View.GONE);
                yandexCheckbox.setVisibility(View.GONE);
                duckCheckbox.setVisibility(View.GONE);
                aolCheckbox.setVisibility(View.VISIBLE);
                baiduCheckbox.setVisibility(View.GONE);

                settingModal.setSearchEngine(getString(R.string.aol));
                settingManager.saveSettings(settingModal);
                selectAolEngine();

            }
        });

        // Baidu handler, matching the last test in onCreate's chain.
        baiduLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Baidu's own checkmark is set last, after the other seven are hidden; the end
                // state is the same as in the other handlers.
                googleCheckbox.setVisibility(View.GONE);
                yahooCheckbox.setVisibility(View.GONE);
                bingCheckbox.setVisibility(View.GONE);
                naverCheckbox.setVisibility(View.GONE);
                aolCheckbox.setVisibility(View.GONE);
                duckCheckbox.setVisibility(View.GONE);
                yandexCheckbox.setVisibility(View.GONE);
                baiduCheckbox.setVisibility(View.VISIBLE);

                // Stores the resolved text of R.string.baidu in the same settingModal the other
                // handlers change, so the most recent tap decides the saved engine.
                settingModal.setSearchEngine(getString(R.string.baidu));
                settingManager.saveSettings(settingModal);
                // Restyles after saving, as every handler does, so the highlighted row matches the
                // value just written.
                selectBaiduEngine();

            }
        });


    }
}
