/*
 * Fills a text field with speech recognized by another app. On creation it checks that some
 * activity handles ACTION_RECOGNIZE_SPEECH and disables the speak button if none does. Clicks go
 * to SpeakClickListener, which is given this activity. When a result comes back with request code
 * 1234, the top match replaces the field's text. Any later edit to the field re-enables the
 * button.
 */
package com.dalveria.videodownloader;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.browser.pro.videodownloader.videobrowser.R;

import app.videodownloader.common.SpeakClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TexttospecchActivity extends AppCompatActivity {

    public Button speakButton;
    public EditText speechInput;

    // Puts the first recognized phrase into the input field.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1234 with RESULT_OK carrying data is handled; a cancelled or
        // foreign result leaves the field unchanged.
        if (requestCode == 1234 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Recognizer results are ordered by confidence, so index 0 is the best guess.
            // requireNonNull throws NullPointerException if the results extra is absent.
            speechInput.setText(Objects.requireNonNull(matches).get(0));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texttospecch);

        speakButton = findViewById(R.id.speakButton);
        speechInput = findViewById(R.id.editText1);
        TextView textView = findViewById(R.id.textView1);
        PackageManager packageManager = getPackageManager();
        // Flags of 0 match every activity declaring the action, so an empty list means no
        // recognizer is installed.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            // Nothing can take speech, so the button is turned off and says why.
            speakButton.setEnabled(false);
            speakButton.setText("Recognizer not present");
        }
        speechInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change enables the button, even when it was disabled earlier for lack
                // of a recognizer.
                speakButton.setEnabled(true);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }
        });
        speakButton.setOnClickListener(new SpeakClickListener(this));
    }
}
