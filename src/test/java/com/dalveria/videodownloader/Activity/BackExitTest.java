/*
 * Drives Main_Activity's back handling through AppHost. Each test resets the home state, starts
 * the home screen and presses back, draining pending work after each press so fragment
 * transactions and posted tasks have landed before asserting. Overlays are checked by fragment
 * tag, and the tab switcher by the visibility of a static layout. The exit path depends on two
 * booleans in the "ad_settings" preferences.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.drain;
import static com.dalveria.videodownloader.AppHost.enter;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Back on the home screen: each overlay (browser, tab switcher, history, bookmarks) closes back to
 * home; on home the ad flags choose the exit dialog, the exit screen or closing at once.
 */
@RunWith(RobolectricTestRunner.class)
public class BackExitTest {

    private Main_Activity activity;

    @Before
    public void setUp() throws Exception {
        AppHost.resetHome();
        activity = AppHost.startHome(0);
    }

    /**
     * Every press is followed by drain() so the checks see the settled state, not one caught
     * halfway through a transaction.
     */
    private void back() throws Exception {
        activity.onBackPressed();
        drain();
    }

    /**
     * A fragment the manager still holds but has hidden counts as not showing, so this works
     * whether closing removes or hides it.
     */
    private boolean showing(String tag) {
        Fragment fragment = Main_Activity.fragmentManager.findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    /**
     * commit writes synchronously, so the flags are already stored when the next back press reads
     * them.
     */
    private void adFlags(boolean showExit, boolean exitDialog) {
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("key_show_exit", showExit).putBoolean("key_is_exit_dialog", exitDialog).commit();
    }

    @Test
    public void backClosesEachOverlayThenAsksBeforeExit() throws Exception {
        enter("http://127.0.0.1/page");
        assertTrue(showing("Browser"));
        back();
        assertFalse(showing("Browser"));

        activity.findViewById(R.id.imgShowTab).performClick();
        drain();
        assertEquals(View.VISIBLE, Main_Activity.tabViewLayout.getVisibility());
        back();
        assertEquals(View.GONE, Main_Activity.tabViewLayout.getVisibility());

        Main_Activity.openHistory();
        drain();
        assertTrue(showing("History"));
        back();
        assertFalse(showing("History"));

        Main_Activity.openBookmarks();
        drain();
        assertTrue(showing("Bookmark"));
        // The bottom bar's back tab does the same as the system back.
        activity.findViewById(R.id.back_tab).performClick();
        drain();
        assertFalse(showing("Bookmark"));

        // On home, back asks first; the ad stand-in puts nothing in the dialog.
        back();
        // With no ad flags written, back on home shows the dialog held in
        // AdsManager.AdPresenter.dialog instead of finishing.
        assertTrue(AdsManager.AdPresenter.dialog.isShowing());
        assertFalse(activity.isFinishing());
        ViewGroup adContainer = AdsManager.AdPresenter.dialog.findViewById(R.id.container_native_view);
        assertEquals(0, adContainer.getChildCount());
        // iv_no dismisses the dialog and keeps the app open. A second back shows it again, and
        // iv_yes finishes the activity.
        AdsManager.AdPresenter.dialog.findViewById(R.id.iv_no).performClick();
        assertFalse(AdsManager.AdPresenter.dialog.isShowing());
        back();
        AdsManager.AdPresenter.dialog.findViewById(R.id.iv_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitScreenFlagOpensBackActivityWhoseYesCloses() throws Exception {
        // With showExit true and exitDialog false, back starts the exit screen and home stays
        // alive. Back_Activity is then built from that same intent so its yes button can be
        // tested.
        adFlags(true, false);
        back();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Back_Activity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        Back_Activity exit = Robolectric.buildActivity(Back_Activity.class, next).setup().get();
        exit.findViewById(R.id.img_yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void noExitFlagClosesAtOnce() throws Exception {
        // showExit false takes precedence over exitDialog true: back starts nothing, shows no
        // dialog and finishes home directly.
        adFlags(false, true);
        back();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AdsManager.AdPresenter.dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
