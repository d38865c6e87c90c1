package app.videodownloader.common;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

import com.dalveria.videodownloader.TexttospecchActivity;

/**
 * Speak button of TexttospecchActivity: starts the speech recognizer; the activity's
 * onActivityResult(1234) puts the best match in the text field.
 */
public class SpeakClickListener implements View.OnClickListener {
    public final TexttospecchActivity activity;

    public SpeakClickListener(TexttospecchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The free-form model is meant for dictation rather than short command phrases.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // This throws ActivityNotFoundException when no recognizer is installed; 1234 has to match
        // onActivityResult.
        activity.startActivityForResult(intent, 1234);
    }
}
