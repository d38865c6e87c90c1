/*
 * Covers LanguageActivity's choice list and how the saved choice reaches other screens. The choice
 * lives in the "MyPref" preferences as DefaultLang, a language code, and DefaultLangname. The
 * tests read those keys directly, seed them before a screen starts, or subclass WebApplication to
 * seed them before the app's own onCreate. tearDown restores the JVM default Locale, since a
 * chosen language changes it.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.AppHost;
import com.dalveria.videodownloader.WebApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Locale;

import app.listeners.BaseLocaleActivity;

/** The language screen: a choice is saved after the ad, and every screen and the app use it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private Locale before;

    /** The app as it starts again with Hindi already saved by the language screen. */
    public static class RestartedWithHindi extends WebApplication {
        @Override
        public void onCreate() {
            // Writing before super.onCreate() lets the application's own start-up find the
            // language already saved.
            getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("DefaultLang", "hi").commit();
            super.onCreate();
        }
    }

    @Before
    public void setUp() {
        AdsManager.adSettings = null;
        before = Locale.getDefault();
    }

    @After
    public void tearDown() {
        Locale.setDefault(before);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static SharedPreferences myPref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** Taps the row at the given position in the language list. */
    static void tapRow(LanguageActivity activity, int position) {
        // The list is laid out by hand to a tall 1080 by 4000 area so rows down to position 13
        // have view holders; unlaid rows would give null.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 4000);
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void chosenLanguageIsSavedAfterTheAd() {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        idle();
        settings.findViewById(R.id.linear_language).performClick();
        idle();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), open.getComponent().getClassName());
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, open).setup().get();
        // With nothing saved, row 0 starts selected.
        assertTrue(activity.languageModels.get(0).isSelected());

        // Selection is single, so ticking row 1 clears row 0. Nothing is saved until txtlanguage
        // is pressed and the ad step has run.
        tapRow(activity, 1);
        assertTrue(activity.languageModels.get(1).isSelected());
        assertFalse(activity.languageModels.get(0).isSelected());
        activity.findViewById(R.id.txtlanguage).performClick();
        idle();

        // Row 1 maps to code hi, and its display name is stored beside the code.
        assertEquals("hi", myPref().getString("DefaultLang", null));
        assertEquals("हिन्दी", myPref().getString("DefaultLangname", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(application = RestartedWithHindi.class)
    public void afterRestartTheAppAndEveryScreenUseTheSavedLanguage() {
        // The application's configuration carries hi before any activity starts, so the seeded
        // preference is applied during application start-up.
        assertEquals("hi", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
        Class<?>[] screens = {Setting_Activity.class, TalvaTro_Activity.class, StartActivity.class, LanguageActivity.class};
        for (Class<?> screen : screens) {
            // Each screen is checked through both BaseLocaleActivity.locale and its own resources.
            // A screen that stored the locale without applying it to its configuration would fail.
            BaseLocaleActivity activity = (BaseLocaleActivity) Robolectric.buildActivity(screen.asSubclass(BaseLocaleActivity.class)).setup().get();
            assertEquals(screen.getSimpleName(), "hi", activity.locale.getLanguage());
            assertEquals(screen.getSimpleName(), "hi", activity.getResources().getConfiguration().locale.getLanguage());
            // LanguageActivity must also mark the saved code's row, row 1 for hi.
            if (activity instanceof LanguageActivity) {
                assertTrue(((LanguageActivity) activity).languageModels.get(1).isSelected());
            }
        }
        assertEquals("hi", Locale.getDefault().getLanguage());
    }

    @Test
    public void backWithoutChoosingKeepsTheOldLanguage() {
        // Seeded as fr; on reopening, row 12 is selected, so row 12 is the entry for that code.
        myPref().edit().putString("DefaultLang", "fr").putString("DefaultLangname", "français").commit();
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Row 13 is ticked but cancel is pressed, so a tick alone must not change the saved
        // values.
        tapRow(activity, 13);
        activity.findViewById(R.id.txtcancel).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals("fr", myPref().getString("DefaultLang", null));
        assertEquals("français", myPref().getString("DefaultLangname", null));

        // A second screen checks the back arrow the same way, this time without idling: it
        // finishes at once.
        LanguageActivity arrow = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertTrue(arrow.languageModels.get(12).isSelected());
        arrow.findViewById(R.id.back).performClick();
        assertTrue(arrow.isFinishing());
        assertEquals("fr", myPref().getString("DefaultLang", null));
    }

    /** Opens the language screen, ticks the row and applies it. */
    static void choose(int row) {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        tapRow(activity, row);
        activity.findViewById(R.id.txtlanguage).performClick();
        idle();
    }

    /**
     * Builds a fresh Setting_Activity on each call, so the text reflects the language saved at
     * that moment.
     */
    static String settingsText(int id) {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        idle();
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void otherScreensShowTheChosenLanguageUntilEnglishIsChosen() {
        // resetHome runs first because this test also builds Main_Activity, whose static state may
        // remain from other tests.
        AppHost.resetHome();
        choose(11);
        assertEquals("Ubicación de descarga", settingsText(R.id.txt_location));
        // Screens built after the choice read their labels in the chosen language; row 11 gives
        // the Spanish labels checked here.
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        idle();
        assertEquals("Carpeta", home.folderLabel.getText().toString());
        home.findViewById(R.id.imgHomeMenu).performClick();
        assertEquals("Marcadores", ((TextView) home.homePopupView.findViewById(R.id.txt_bookmark)).getText().toString());
        // A screen opened now is laid out in the language too.
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        idle();
        TextView mobileLabel = (TextView) ((ViewGroup) settings.findViewById(R.id.switch_mobile).getParent()).getChildAt(0);
        assertEquals("Descargar con datos móviles", mobileLabel.getText().toString());

        // Row 0 brings English back, showing the screens follow each new choice.
        choose(0);
        assertEquals("Download location", settingsText(R.id.txt_location));
    }
}
