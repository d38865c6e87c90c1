package com.dalveria.videodownloader.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalveria.videodownloader.Activity.Main_Activity;

/**
 * Watches the home search box: any edit, including the text a voice search puts there,
 * re-enables the voice button.
 */
public class SearchTextWatcher implements TextWatcher {
    public final Main_Activity activity;

    public SearchTextWatcher(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit, typed or set by code. voiceImage must exist before the watcher is
        // attached.
        activity.voiceImage.setEnabled(true);
    }
}
