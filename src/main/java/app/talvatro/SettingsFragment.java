/*
 * Builds the settings screen. onCreateView inflates the layout, loads the saved settings, binds
 * the views and wires their listeners, and onResume refills the labels with text from the host
 * Setting_Activity. Many listeners are separate classes that receive this fragment and read or
 * change its public fields, such as settings, preferenceStore, downloads, mobileSwitch,
 * clearHistoryView and historyDatabase. onCreateView must therefore run before onResume and before
 * any listener fires, because those fields are only filled there.
 */
package app.talvatro;

import android.content.Context;
import android.content.pm.PackageInfo;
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

import app.bookmark.BookmarkDatabase;
import app.db.DownloadDatabase;
import app.history.HistoryDatabase;
import app.videodownloader.util.SettingsStore;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Activity.Setting_Activity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Setting_Modal;
import com.browser.pro.videodownloader.videobrowser.R;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends Fragment {
    public SettingsStore preferenceStore;
    public Setting_Modal settings;
    /**
     * Read by the mobile-data dialog to pause each download; this class itself never adds to it.
     */
    public final List<Download_Modal> downloads = new ArrayList<>();
    public TextView clearCacheButton;
    public TextView clearHistoryView;
    public DownloadDatabase downloadDatabase;
    public SwitchCompat incognitoSwitch;
    public HistoryDatabase historyDatabase;
    public LinearLayout languageLayout;
    public TextView lblLanguage;
    public TextView rateUsView;
    public LinearLayout searchEngineLayout;
    public TextView searchEngineLabel;
    public TextView shareView;
    public TextView versionView;
    public TextView downloadPathView;
    public SwitchCompat mobileSwitch;
    public TextView txtDownload;
    public TextView txtLocation;
    public TextView txtBrowser;
    public TextView txtIncognito;
    public TextView txtEngine;
    public TextView txtApp;
    public TextView lblHowToUse;
    public TextView lblCurrentLanguage;
    public TextView txtUpdate;
    public TextView txtAbout;
    public TextView lblFeedback;
    public TextView lblPrivacyPolicy;

    /**
     * Host activity, cast in onCreateView; onResume needs it for the label texts.
     */
    public Setting_Activity settingActivity;

    public Context context;

    public SettingsFragment() {
        // list that is allocated but never kept
        new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);


        // Context is kept until onDestroyView clears it, so it is only valid while the view exists.
        this.context=inflater.getContext();

        this.downloadDatabase = new DownloadDatabase(this.context);
        this.preferenceStore = new SettingsStore(this.context);
        // Loaded once into the settings field, which the switch and dialog listeners change and
        // save back.
        this.settings = this.preferenceStore.loadSettings();


        this.incognitoSwitch = rootView.findViewById(R.id.incognito_Mode_switch);
        this.mobileSwitch = rootView.findViewById(R.id.switch_mobile);

        this.rateUsView = rootView.findViewById(R.id.settings_rateus);
        this.shareView = rootView.findViewById(R.id.settings_share);
        this.clearCacheButton = rootView.findViewById(R.id.clr_cache);
        this.searchEngineLabel = rootView.findViewById(R.id.lbl_search_engine);


        // Throws ClassCastException if the fragment is hosted by any other activity.
        settingActivity = (Setting_Activity) getActivity();

        this.txtDownload = rootView.findViewById(R.id.txt_download);
        this.txtLocation = rootView.findViewById(R.id.txt_location);
        this.txtBrowser = rootView.findViewById(R.id.txt_browser);
        this.txtIncognito = rootView.findViewById(R.id.txt_incognito);
        this.txtEngine = rootView.findViewById(R.id.txt_engine);
        this.txtApp = rootView.findViewById(R.id.txt_app);
        this.lblHowToUse = rootView.findViewById(R.id.lbl_how_to_use);
        this.lblCurrentLanguage = rootView.findViewById(R.id._language);
        this.txtUpdate = rootView.findViewById(R.id.txt_update);
        this.txtAbout = rootView.findViewById(R.id.txt_about);
        this.lblFeedback = rootView.findViewById(R.id.lbl_feedback);
        this.lblPrivacyPolicy = rootView.findViewById(R.id.lbl_privacy_policy);

        this.lblLanguage = rootView.findViewById(R.id.lbl_language);
        this.languageLayout = rootView.findViewById(R.id.linear_language);
        // Inside onClick, this is the anonymous holder rather than the fragment, so
        // LanguageAdListener is built on the holder.
        languageLayout.setOnClickListener(new LanguageListenerHolder(this) {
            @Override
            public void onClick(View view) {

                AdsManager.showInterstitial((AppCompatActivity) requireActivity(), new LanguageAdListener(this));
            }
        });

        this.searchEngineLayout = rootView.findViewById(R.id.linear_search_engine);
        this.clearHistoryView = rootView.findViewById(R.id.history_clear);
        LinearLayout incognitoLayout = rootView.findViewById(R.id.incognito_Mode);


        // historyDatabase is kept for the clear-history confirm listener; the bookmark database on
        // the next line is created but not stored.
        this.historyDatabase = new HistoryDatabase(getActivity());
        new BookmarkDatabase(getActivity());

        // The download folder is a Video Downloader directory under the public Downloads
        // directory; it is created if missing, and the same path is shown as text.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/Video Downloader";
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        this.downloadPathView = rootView.findViewById(R.id.down_desc);
        this.downloadPathView.setText(path);


        // As with the language row, TalvaTroAdListener receives the anonymous holder, since this
        // inside onClick refers to it.
        rootView.findViewById(R.id.lbl_how_to_use).setOnClickListener(new HowToListenerHolder(this) {
            @Override
            public void onClick(View view) {
                AdsManager.showInterstitial((AppCompatActivity) requireActivity(), new TalvaTroAdListener(this));

            }
        });

        this.versionView = rootView.findViewById(R.id.lbl_version);


        try {

            // Version name of this package; a NameNotFoundException is only printed, and the label
            // keeps whatever text the layout set.
            PackageInfo packageInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);

            String versionName = packageInfo.versionName;
            versionView.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        rootView.findViewById(R.id.linear_check_for_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        rootView.findViewById(R.id.lbl_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Privacy policy and feedback are both handed to AdsManager.AdPresenter along with
                // the current activity.
                AdsManager.AdPresenter.openPrivacyPolicy(getActivity());
            }
        });


        rootView.findViewById(R.id.lbl_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AdsManager.AdPresenter.sendFeedback(requireActivity());
            }
        });


        // Switch states are set before their change listeners are attached below, so loading the
        // saved values does not trigger them.
        this.incognitoSwitch.setChecked(this.preferenceStore.loadSettings().getIncognitoOn());
        this.searchEngineLabel.setText(this.preferenceStore.loadSettings().getSearchEngine());
        // The search engine, cache, rate and share rows are handled by listener classes that take
        // this fragment.
        this.searchEngineLayout.setOnClickListener(new SettingsSearchEngineClickListener(this));
        this.clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));
        this.preferenceStore.loadSettings().isDownloadingNotification();
        // Each of these calls goes back to preferenceStore instead of using the settings field
        // loaded above.
        boolean isMobile = this.preferenceStore.loadSettings().isMobile();
        this.mobileSwitch.setChecked(isMobile);
        this.rateUsView.setOnClickListener(new RateAppClickListener(this));
        this.shareView.setOnClickListener(new ShareAppClickListener(this));
        this.mobileSwitch.setOnCheckedChangeListener(new MobileDataToggleListener(this));
        this.incognitoSwitch.setOnCheckedChangeListener(new IncognitoToggleListener(this));

        this.clearHistoryView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled so repeated taps cannot stack dialogs; the Ok and Cancel listeners both
                // make it clickable again.
                SettingsFragment.this.clearHistoryView.setClickable(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsFragment.this.getActivity());
                builder.setTitle("Delete");
                builder.setMessage("Delete all browsing history?");
                // Not cancelable, so the dialog can only close through a button, and both buttons
                // restore clickability; a back or outside tap would otherwise leave the view
                // disabled.
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new ClearAllHistoryListener(SettingsFragment.this));

                builder.setNegativeButton("Cancle", new HistoryClearCancelListener(SettingsFragment.this));
                builder.create().show();

            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        this.context = null;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every label is set again on each resume through settingActivity.getLocalizedText, so it
        // shows the text that method gives at that moment.
        this.txtDownload.setText(settingActivity.getLocalizedText(R.string.download));
        this.txtLocation.setText(settingActivity.getLocalizedText(R.string.download_location));
        this.txtBrowser.setText(settingActivity.getLocalizedText(R.string.browser));
        this.txtIncognito.setText(settingActivity.getLocalizedText(R.string.incognito));
        this.txtEngine.setText(settingActivity.getLocalizedText(R.string.search_engine));
        this.clearCacheButton.setText(settingActivity.getLocalizedText(R.string.clear_cache));
        this.clearHistoryView.setText(settingActivity.getLocalizedText(R.string.clear_browser_history));
        this.txtApp.setText(settingActivity.getLocalizedText(R.string.app));
        this.lblHowToUse.setText(settingActivity.getLocalizedText(R.string.how_to_use));
        this.lblCurrentLanguage.setText(settingActivity.getLocalizedText(R.string.current_language) );
        this.txtUpdate.setText(settingActivity.getLocalizedText(R.string.check_for_update));
        this.txtAbout.setText(settingActivity.getLocalizedText(R.string.about));
        this.rateUsView.setText(settingActivity.getLocalizedText(R.string.rate_r_app));
        this.shareView.setText(settingActivity.getLocalizedText(R.string.share_app));
        this.lblFeedback.setText(settingActivity.getLocalizedText(R.string.feedback));
        this.lblPrivacyPolicy.setText(settingActivity.getLocalizedText(R.string.privacy_policy));
        // Shows the display name of the default locale, not a stored value.
        this.lblLanguage.setText(Locale.getDefault().getDisplayName());
        // Read again from the store so a search engine saved while the screen was away is shown.
        this.searchEngineLabel.setText(this.preferenceStore.loadSettings().getSearchEngine());

    }


}
