/*
 * Lists sixteen languages in a single-column list and marks the entry whose code matches the saved
 * "DefaultLang" value, which defaults to "en". The activity passes itself twice to
 * `LanguageAdapter`, whose `LanguageListener` interface it implements. The done button is wired
 * once a language is picked. The back key shows a back ad through `AdsManager` with
 * `LanguageAdClosedBackListener`, the cancel text uses `LanguageBackClickListener`, and the top
 * back icon finishes at once.
 */
package com.dalveria.videodownloader.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Modals.LanguageModel;
import com.browser.pro.videodownloader.videobrowser.R;

import app.listeners.LanguageAdClosedBackListener;
import app.listeners.LanguageBackClickListener;
import app.listeners.BaseLocaleActivity;
import app.download.LanguageAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseLocaleActivity implements LanguageAdapter.LanguageListener {

    /**
     * Parallel to `languageCode`: index i pairs a display name with its code, so both arrays must
     * keep the same order and length. The loop below runs over `languageName`'s length.
     */
    public String[] languageName = {"English", "हिन्दी", "Indonesian", "عربي", "தமிழ்", "తెలుగు", "മലയാളം", "ಕನ್ನಡ", "ਪੰਜਾਬੀ", "मराठी", "ગુજરાતી", "español", "français", "русский", "Türkçe", "Dutch"};
    public String[] languageCode = {"en", "hi", "in", "ar", "ta", "te", "ml", "kn", "pa", "mr", "gu", "es", "fr", "ru", "tr", "nl"};
    public RecyclerView recyclerView;
    public TextView title2Text;
    public LanguageAdapter languageAdapter;
    public TextView doneButton, titleText, cancelText;
    public List<LanguageModel> languageModels = new ArrayList<>();
    /**
     * Code of the language last tapped in the list; the done button saves it.
     */
    public String selectedLanguage;

    @Override
    public void onBackPressed() {
        AdsManager.showBackAd(this, new LanguageAdClosedBackListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // finally change the color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));

        setContentView(R.layout.activity_language);
        AdsManager.loadAds(this);

        this.recyclerView = findViewById(R.id.recyclerView);
        this.titleText = findViewById(R.id.titleTv);
        this.title2Text = findViewById(R.id.title2Tv);
        // Wired by LanguageClickListener once a language is tapped.
        this.doneButton = findViewById(R.id.txtlanguage);
        this.cancelText = findViewById(R.id.txtcancel);
        // Finishes directly, skipping the back ad that `onBackPressed` shows.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanguageActivity.this.finish();
            }
        });
        // `language` is inherited state; the saved code decides which row starts selected.
        this.language = this.prefs.sharedPreferences.getString("DefaultLang", "en");
        Log.e("TEST", "Langiage = " + Locale.getDefault());
        int i = 0;


        while (true) {
            String[] names = this.languageName;
            if (i >= names.length) {
                break;
            }
            String name = names[i];
            String code = this.languageCode[i];
            Log.e("TEST", "Language = " + code + " = " + this.language);
            // `equalsIgnoreCase` lets "EN" match "en"; if the saved code is not in the list, no
            // row starts selected.
            this.languageModels.add(new LanguageModel(name, code, code.equalsIgnoreCase(this.language)));
            i++;
        }

        // A span count of 1 makes the grid a single vertical column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        this.languageAdapter = new LanguageAdapter(this, this.languageModels, this);
        this.recyclerView.setAdapter(this.languageAdapter);
        this.cancelText.setOnClickListener(new LanguageBackClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in `onResume` rather than `onCreate`, so both titles are read again through
        // `getLocalizedText` each time the screen comes back.
        this.titleText.setText(getLocalizedText(R.string.choose_));
        this.title2Text.setText(getLocalizedText(R.string.choose_));
    }
}
