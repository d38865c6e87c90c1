package com.dalveria.videodownloader.main;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

/**
 * Voice button of the home search box: starts the speech recognizer; Main_Activity's
 * onActivityResult(1111) puts the best match in the search box and searches for it.
 */
public class VoiceSearchClickListener implements View.OnClickListener {
    public final Main_Activity activity;

    public VoiceSearchClickListener(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model suits open search text rather than a fixed command set.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // 1111 is the request code Main_Activity's onActivityResult matches, so change both
        // together.
        activity.startActivityForResult(intent, 1111);
    }
}
