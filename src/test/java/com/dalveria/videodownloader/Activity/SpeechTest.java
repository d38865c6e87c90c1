/*
 * Checks the speech-to-text screen under Robolectric, with and without an activity that can answer
 * ACTION_RECOGNIZE_SPEECH. Whether the button is enabled is already fixed once setup() returns, so
 * installRecognizer() must run before the activity is built. With a recognizer, the click starts
 * the intent for a result with request code 1234. A RESULT_OK reply then puts the first entry of
 * EXTRA_RESULTS in the text field.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;

import com.dalveria.videodownloader.TexttospecchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;

/** The speech-to-text screen: its button starts the recognizer and the best match fills the field. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    /**
     * Registers a made-up activity whose filter has the recognize action and the default category,
     * the category implicit activity starts resolve against, so the package manager reports a
     * recognizer.
     */
    static void installRecognizer() {
        ComponentName recognizer = new ComponentName("com.example.voice", "com.example.voice.Recognize");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(recognizer);
        IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(recognizer, filter);
    }

    @Test
    public void buttonStartsRecognitionAndTheBestMatchShowsInTheField() {
        installRecognizer();
        TexttospecchActivity activity = Robolectric.buildActivity(TexttospecchActivity.class).setup().get();
        assertTrue(activity.speakButton.isEnabled());
        activity.speakButton.performClick();

        // The next startActivityForResult call, taken from Robolectric's queue; 1234 is the
        // request code the result must come back under.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1234, request.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));

        // Recognizer results come best match first, so only the first of the two strings should
        // reach the field.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("funny cat videos", "funny cat video")));
        // receiveResult finds the request matching this intent and calls onActivityResult with
        // that request's code.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("funny cat videos", activity.speechInput.getText().toString());
    }

    @Test
    public void withoutRecognizerTheButtonIsOffAndACancelledResultChangesNothing() {
        // Nothing is registered for the recognize action here, so the button must be disabled and
        // relabelled once the activity has started.
        TexttospecchActivity activity = Robolectric.buildActivity(TexttospecchActivity.class).setup().get();
        assertFalse(activity.speakButton.isEnabled());
        assertEquals("Recognizer not present", activity.speakButton.getText().toString());

        // onActivityResult is called directly because no request was made; a cancelled result
        // leaves the field empty and the button still off.
        activity.onActivityResult(1234, Activity.RESULT_CANCELED, new Intent());
        assertEquals("", activity.speechInput.getText().toString());
        assertFalse(activity.speakButton.isEnabled());
    }
}
