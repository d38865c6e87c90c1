/*
 * Walks TalvaTro_Activity through its four-page pager, starting once from the settings screen's
 * how-to entry. AdsManager.adSettings is cleared before each test so ad settings left by another
 * test do not carry over. idle() advances the main looper ten seconds so delayed steps finish.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The how-to pages (TalvaTro_Activity): four pages with dots, next/start, skip and back. */
@RunWith(RobolectricTestRunner.class)
public class HowToTest {

    @Before
    public void setUp() {
        AdsManager.adSettings = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /**
     * Reads the drawable resource the indicator image was created from, so filled and unfilled
     * dots are told apart by resource id.
     */
    static int dot(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void nextWalksFourPagesWithDotsThenStartCloses() {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        idle();
        settings.findViewById(R.id.lbl_how_to_use).performClick();
        idle();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(TalvaTro_Activity.class.getName(), open.getComponent().getClassName());
        TalvaTro_Activity activity = Robolectric.buildActivity(TalvaTro_Activity.class, open).setup().get();
        assertEquals(4, activity.viewPager.getAdapter().getCount());

        // Three taps move through pages 1 to 3. After each tap, only the dot at the current page
        // is filled, and the button reads start only on page index 3, the last of the 4.
        for (int page = 1; page <= 3; page++) {
            activity.nextButton.performClick();
            idle();
            assertEquals(page, activity.viewPager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                assertEquals(i == page ? R.drawable.ic_line : R.drawable.ic_line_unfill, dot(activity.indicators.get(i)));
            }
            assertEquals(activity.getString(page == 3 ? R.string.start : R.string.next), activity.nextButton.getText().toString());
            assertFalse(activity.isFinishing());
        }
        // A tap on the last page finishes the activity instead of paging.
        activity.nextButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipClosesAtOnceAndBackClosesAfterTheAd() {
        TalvaTro_Activity skipped = Robolectric.buildActivity(TalvaTro_Activity.class).setup().get();
        skipped.skipView.performClick();
        assertTrue(skipped.isFinishing());

        TalvaTro_Activity backed = Robolectric.buildActivity(TalvaTro_Activity.class).setup().get();
        // Unlike skip, back only finishes after idling, because the close waits for the ad step.
        backed.onBackPressed();
        idle();
        assertTrue(backed.isFinishing());
    }
}
