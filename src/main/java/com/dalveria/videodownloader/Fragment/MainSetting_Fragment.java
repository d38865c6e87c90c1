/*
 * Builds the settings screen: it inflates the layout, loads stored settings through SettingsStore,
 * binds every view to a public field, makes sure a default download folder exists, and wires up
 * click and check handlers. Most actions go to listener classes that are handed the fragment
 * itself, so they work through its public fields, switches and databases. The how-to and language
 * rows first show an interstitial through AdsManager. A handler wraps the clicked listener and
 * reaches the fragment through that listener's field. onResume re-applies all localized labels
 * from Main_Activity, so onCreateView must have run before it.
 */
package com.dalveria.videodownloader.Fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.browser.pro.videodownloader.videobrowser.R;

import androidx.fragment.app.Fragment;

import app.videodownloader.util.SettingsStore;
import app.db.DownloadDatabase;
import app.history.HistoryDatabase;
import app.bookmark.BookmarkDatabase;
import app.talvatro.DialogCancelListener;
import app.talvatro.LanguageAdHandler;
import app.talvatro.ClearHistoryListener;
import app.talvatro.SearchEngineClickListener;
import app.talvatro.TalvaTroAdHandler;
import app.talvatro.ClearCacheDialogListener;
import app.talvatro.MainSettingRateClickListener;
import app.talvatro.MainSettingShareClickListener;
import app.talvatro.MobileModeCheckListener;
import app.talvatro.IncognitoCheckListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainSetting_Fragment extends Fragment {
    /**
     * Static, so code without a fragment reference can reach it; each onCreateView reassigns it,
     * so it points at the switch of the most recently created view.
     */
    public static SwitchCompat incognitoSwitch;
    /**
     * Allocated once in the constructor, so it is non-null for the whole life of the fragment,
     * even before a view exists.
     */
    public final List<Download_Modal> downloadList;

    public SwitchCompat mobileSwitch;
    
    public TextView downloadPathText;
    
    /**
     * Taken from the inflater in onCreateView and set to null in onDestroyView, so a listener that
     * reads it after the view is gone gets null.
     */
    public Context context;
    
    public Setting_Modal settingModal;
    
    public TextView clearCacheButton;
    
    public TextView searchEngineLabel;
    
    public TextView clearHistoryButton;
    
    public TextView titleText;
    
    public TextView downloadLabel;
    public TextView locationLabel;
    
    public TextView browserLabel;
    public TextView incognitoLabel;
    
    public TextView engineLabel;
    public TextView appLabel;
    
    public TextView currentLanguageText;
    public TextView updateLabel;
    public TextView aboutLabel;
    
    public TextView rateUsLabel;
    
    public TextView shareLabel;
    public TextView feedbackLabel;
    public TextView privacyPolicyLabel;
    
    public TextView languageValueLabel;
    
    public LinearLayout searchEngineLayout;
    
    /**
     * Cast of the host activity; the cast throws ClassCastException if the fragment is hosted by
     * any other activity, and onResume depends on it for localized text and preferences.
     */
    public Main_Activity mainActivity;
    
    public TextView versionLabel;
    
    public LinearLayout languageLayout;
    public TextView howToUseLabel;
    /**
     * Static and replaced on every onCreateView; the listeners and onResume read settings through
     * whichever store was created last.
     */
    public static SettingsStore settingsManager;
    public HistoryDatabase historyDatabase;
    public DownloadDatabase downloadDatabase;

    /**
     * Android recreates fragments through a public no-argument constructor, so any other
     * constructor here would need this one kept alongside it.
     */
    public MainSetting_Fragment() {
        downloadList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_main_setting, container, false);
        this.context = inflater.getContext();
        this.downloadDatabase = new DownloadDatabase(this.context);
        settingsManager = new SettingsStore(this.context);
        // A snapshot taken once; the calls further down and in onResume call loadSettings again,
        // so they see changes saved after this point.
        this.settingModal = settingsManager.loadSettings();
        incognitoSwitch = v.findViewById(R.id.incognito_Mode_switch);
        this.mobileSwitch = v.findViewById(R.id.switch_mobile);
        this.rateUsLabel = v.findViewById(R.id.settings_rateus);
        this.shareLabel = v.findViewById(R.id.settings_share);
        this.clearCacheButton = v.findViewById(R.id.clr_cache);
        this.searchEngineLabel = v.findViewById(R.id.lbl_search_engine);
        this.searchEngineLayout = v.findViewById(R.id.linear_search_engine);
        this.clearHistoryButton = v.findViewById(R.id.history_clear);
        LinearLayout incognitoLayout = v.findViewById(R.id.incognito_Mode);
        this.historyDatabase = new HistoryDatabase(getActivity());
        new BookmarkDatabase(getActivity());
        this.mainActivity = (Main_Activity) getActivity();
        this.titleText = v.findViewById(R.id.title);
        this.downloadLabel = v.findViewById(R.id.txt_download);
        this.locationLabel = v.findViewById(R.id.txt_location);
        this.browserLabel = v.findViewById(R.id.txt_browser);
        this.incognitoLabel = v.findViewById(R.id.txt_incognito);
        this.engineLabel = v.findViewById(R.id.txt_engine);
        this.appLabel = v.findViewById(R.id.txt_app);
        this.howToUseLabel = v.findViewById(R.id.lbl_how_to_use);
        this.currentLanguageText = v.findViewById(R.id._language);
        this.updateLabel = v.findViewById(R.id.txt_update);
        this.aboutLabel = v.findViewById(R.id.txt_about);
        this.feedbackLabel = v.findViewById(R.id.lbl_feedback);
        this.privacyPolicyLabel = v.findViewById(R.id.lbl_privacy_policy);
        this.languageValueLabel = v.findViewById(R.id.lbl_language);
        // Resolves to the public Downloads directory with "/Video Downloader" appended, for
        // example "<Downloads>/Video Downloader".
        String defaultLocation = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Video Downloader";
        File f = new File(defaultLocation);
        // mkdirs also creates missing parent directories. Its boolean result is not checked, so
        // the path label below is set whether or not creation worked.
        if (!f.exists()) {
            f.mkdirs();
        }
        this.downloadPathText = v.findViewById(R.id.down_desc);
        this.downloadPathText.setText(defaultLocation);
        v.findViewById(R.id.lbl_how_to_use).setOnClickListener(new TalvaTroClickListener() {
            @Override
            public void onClick(View v) {
                // Inside onClick, this is the anonymous TalvaTroClickListener, not the fragment;
                // the ad handler receives the listener.
                AdsManager.showInterstitial((AppCompatActivity) MainSetting_Fragment.this.requireActivity(), new TalvaTroAdHandler(this));
            }
        });
        v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the back arrow to the activity's own back handling instead of popping the
                // fragment here.
                MainSetting_Fragment.this.requireActivity().onBackPressed();
            }
        });
        this.versionLabel = v.findViewById(R.id.lbl_version);
        try {
            // Reads versionName of the app's own package; if the lookup throws, the trace is
            // printed and the label keeps its layout text.
            this.versionLabel.setText(requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.languageLayout = v.findViewById(R.id.linear_language);
        this.languageLayout.setOnClickListener(new LanguageClickListener() {
            @Override
            public void onClick(View v) {
                // Like the how-to row, the ad handler receives the listener, so the language work
                // runs only after the ad flow hands control back.
                AdsManager.showInterstitial((AppCompatActivity) MainSetting_Fragment.this.requireActivity(), new LanguageAdHandler(this));
            }
        });
        v.findViewById(R.id.linear_check_for_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update check not implemented
            }
        });
        v.findViewById(R.id.lbl_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsManager.AdPresenter.openPrivacyPolicy(MainSetting_Fragment.this.getActivity());
            }
        });
        v.findViewById(R.id.lbl_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsManager.AdPresenter.sendFeedback(MainSetting_Fragment.this.requireActivity());
            }
        });
        this.searchEngineLayout.setOnClickListener(new SearchEngineClickListener(this));
        this.clearCacheButton.setOnClickListener(new ClearCacheDialogListener(this));
        settingsManager.loadSettings().isDownloadingNotification();
        // The switch is set before its listener is attached below, so this initial setChecked does
        // not fire MobileModeCheckListener.
        this.mobileSwitch.setChecked(settingsManager.loadSettings().isMobile());
        this.rateUsLabel.setOnClickListener(new MainSettingRateClickListener(this));
        this.shareLabel.setOnClickListener(new MainSettingShareClickListener(this));
        this.mobileSwitch.setOnCheckedChangeListener(new MobileModeCheckListener(this));
        incognitoSwitch.setOnCheckedChangeListener(new IncognitoCheckListener(this));
        this.clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is disabled before the dialog opens, which blocks a second dialog from a
                // double tap. The dialog is not cancelable, so it closes only through the Ok or
                // the negative button, and whether the row is re-enabled is up to those two
                // listeners.
                MainSetting_Fragment.this.clearHistoryButton.setClickable(false);
                new AlertDialog.Builder(MainSetting_Fragment.this.getActivity()).setTitle("Delete").setMessage("Delete all browsing history?").setCancelable(false).setPositiveButton("Ok", new ClearHistoryListener(MainSetting_Fragment.this)).setNegativeButton("Cancle", new DialogCancelListener(MainSetting_Fragment.this)).create().show();
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the context be collected once the view is gone; the other
        // view fields keep their references.
        this.context = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a language picked elsewhere shows when the user returns; each
        // label is fetched through Main_Activity.getLocalizedText.
        this.titleText.setText(this.mainActivity.getLocalizedText(R.string.settings));
        this.downloadLabel.setText(this.mainActivity.getLocalizedText(R.string.download));
        this.locationLabel.setText(this.mainActivity.getLocalizedText(R.string.download_location));
        this.browserLabel.setText(this.mainActivity.getLocalizedText(R.string.browser));
        this.incognitoLabel.setText(this.mainActivity.getLocalizedText(R.string.incognito));
        this.engineLabel.setText(this.mainActivity.getLocalizedText(R.string.search_engine));
        this.clearCacheButton.setText(this.mainActivity.getLocalizedText(R.string.clear_cache));
        this.clearHistoryButton.setText(this.mainActivity.getLocalizedText(R.string.clear_browser_history));
        this.appLabel.setText(this.mainActivity.getLocalizedText(R.string.app));
        this.howToUseLabel.setText(this.mainActivity.getLocalizedText(R.string.how_to_use));
        this.currentLanguageText.setText(this.mainActivity.getLocalizedText(R.string.current_language));
        this.updateLabel.setText(this.mainActivity.getLocalizedText(R.string.check_for_update));
        this.aboutLabel.setText(this.mainActivity.getLocalizedText(R.string.about));
        this.rateUsLabel.setText(this.mainActivity.getLocalizedText(R.string.rate_r_app));
        this.shareLabel.setText(this.mainActivity.getLocalizedText(R.string.share_app));
        this.feedbackLabel.setText(this.mainActivity.getLocalizedText(R.string.feedback));
        this.privacyPolicyLabel.setText(this.mainActivity.getLocalizedText(R.string.privacy_policy));
        // Reads the language name saved under "DefaultLangname" in the activity's shared
        // preferences, and shows "English" when nothing has been saved.
        this.languageValueLabel.setText(this.mainActivity.prefs.sharedPreferences.getString("DefaultLangname", "English"));
        // Re-read from storage on each resume so that a search engine chosen through the engine
        // row appears.
        this.searchEngineLabel.setText(settingsManager.loadSettings().getSearchEngine());
    }

    /**
     * The how-to row's click listener; TalvaTroAdHandler reaches the fragment through it once the
     * ad closes.
     */
    public abstract class TalvaTroClickListener implements View.OnClickListener {
        public final MainSetting_Fragment fragment = MainSetting_Fragment.this;
    }

    /**
     * The language row's click listener; LanguageAdHandler reaches the fragment through it once the
     * ad closes.
     */
    public abstract class LanguageClickListener implements View.OnClickListener {
        public final MainSetting_Fragment fragment = MainSetting_Fragment.this;
    }
}
