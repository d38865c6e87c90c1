/*
 * Runs ExoPlayerActivity and the FloatingWindow service over two empty files written to the
 * Downloads video folder. Both are started with the list under Arrylist, the tapped index under
 * INT_VIDEO_POSITION and a start position under current. ExoPlayerActivity.player is static, so
 * the tests read it directly after open. touch replays a list of x positions as one gesture on the
 * gesture view. The floating window tests pass the activity's service intent to a service
 * controller, then follow the full-screen button back to a new activity. Along the way they check
 * that the list, the index and the position carry over at each step.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.dalveria.videodownloader.Service.FloatingWindow;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen player (ExoPlayerActivity) over downloaded files, its listeners and the floating
 * window. No decoders under Robolectric: checked at the player's media items and position.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Filled in setUp in the order a.mp4, b.mp4, so index 1 is always b.mp4. As an ArrayList it
     * goes into the intent as a Serializable extra.
     */
    ArrayList<File> files = new ArrayList<>();
    Application app;

    @Before
    public void setUp() throws Exception {
        // The static ad settings are cleared so each activity starts without settings left by an
        // earlier test.
        AdsManager.adSettings = null;
        app = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name) + app.getString(R.string.video));
        dir.mkdirs();
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            File file = new File(dir, name);
            new FileOutputStream(file).close();
            files.add(file);
        }
    }

    /** The player as the video list starts it (ExoPlayerAdHandler): the list and the tapped row. */
    ExoPlayerActivity open(int position, long startMs) {
        Intent intent = new Intent(app, ExoPlayerActivity.class);
        intent.putExtra("INT_VIDEO_POSITION", position);
        intent.putExtra("Arrylist", files);
        // current is a long in milliseconds. The floating window test passes 5000 here and expects
        // the same position back after the round trip.
        intent.putExtra("current", startMs);
        ExoPlayerActivity activity = Robolectric.buildActivity(ExoPlayerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Unlike OnboardingTest's idle, this runs only tasks that are already due and does not
        // advance the clock. Player positions therefore change only by seeking.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each x becomes one event at y 100, and all events share one timestamp. The first event is
     * DOWN, the last is UP and any in between are MOVE, so two values make a tap and four make a
     * swipe.
     */
    static void touch(View view, float... xs) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now, action, xs[i], 100, 0);
            // When the view does not handle the UP event, a click is performed instead. Views that
            // respond through a click listener still react to the tap.
            if (!view.dispatchTouchEvent(event) && action == MotionEvent.ACTION_UP) view.performClick();
        }
        idle();
    }

    @Test
    public void playsTheListFromTheTappedFile() {
        ExoPlayerActivity activity = open(1, 0);
        // Both files are queued and the index from INT_VIDEO_POSITION is the current item, so
        // playback covers the whole list starting from the tapped row.
        assertEquals(2, ExoPlayerActivity.player.getMediaItemCount());
        assertEquals(1, ExoPlayerActivity.player.getCurrentMediaItemIndex());
        assertEquals(Uri.fromFile(files.get(1)), ExoPlayerActivity.player.getCurrentMediaItem().localConfiguration.uri);
        assertEquals("b.mp4", activity.titleText.getText().toString());
        activity.findViewById(R.id.player_prev).performClick();
        assertEquals(0, ExoPlayerActivity.player.getCurrentMediaItemIndex());
    }

    @Test
    public void tapTogglesControlsAndSwipeSeeks() {
        ExoPlayerActivity activity = open(0, 0);
        View gestures = activity.findViewById(R.id.player_gesture);
        assertEquals(View.VISIBLE, activity.topControls.getVisibility());
        // DOWN and UP at the same x make a tap, which hides the controls. A second tap brings them
        // back.
        touch(gestures, 100, 100);
        assertEquals(View.INVISIBLE, activity.topControls.getVisibility());
        touch(gestures, 100, 100);
        assertEquals(View.VISIBLE, activity.bottomControls.getVisibility());
        // Past the 100 px lock the swipe counts from the lock point: 150 px on, 15 s later.
        touch(gestures, 10, 150, 300, 300);
        // The position started at 0 and the clock never advances, so 15000 ms comes from the seek
        // alone.
        assertEquals(15000, ExoPlayerActivity.player.getCurrentPosition());
        // The seek preview used during the move is hidden again after UP.
        assertEquals(View.GONE, activity.previewContainer.getVisibility());
    }

    @Test
    public void lockLeavesOnlyTheUnlockButtonUntilUnlocked() {
        ExoPlayerActivity activity = open(0, 0);
        activity.findViewById(R.id.player_lock).performClick();
        assertTrue(activity.isLocked);
        assertEquals(View.INVISIBLE, activity.topControls.getVisibility());
        assertEquals(View.VISIBLE, activity.unlockButton.getVisibility());

        // Locked, a tap no longer seeks or brings the controls back: it shows or hides the unlock button.
        View gestures = activity.findViewById(R.id.player_gesture);
        touch(gestures, 100, 100);
        // The first tap while locked hides the unlock button that locking had shown.
        assertEquals(View.GONE, activity.unlockButton.getVisibility());
        // A swipe while locked only toggles the unlock button back to visible. The controls stay
        // hidden and the position stays 0.
        touch(gestures, 10, 150, 300, 300);
        assertEquals(View.VISIBLE, activity.unlockButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.topControls.getVisibility());
        assertEquals(0, ExoPlayerActivity.player.getCurrentPosition());

        activity.unlockButton.performClick();
        assertFalse(activity.isLocked);
        assertEquals(View.VISIBLE, activity.topControls.getVisibility());
    }

    @Test
    public void dimHalvesTheWindowAndRestoresIt() {
        ExoPlayerActivity activity = open(0, 0);
        View dim = activity.findViewById(R.id.player_dim);
        dim.performClick();
        // 0.5 and 1 are exact in float, so the alpha is compared with a tolerance of 0.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0f);
        dim.performClick();
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void captureWritesTheCurrentFrameAsAnImage() {
        ExoPlayerActivity activity = open(1, 0);
        // A 4x4 frame is registered at time 0 for b.mp4, which matches open(1, 0). The key is
        // Uri.parse of the plain path, so the capture has to ask the retriever for that same URI
        // to get this frame.
        ShadowMediaMetadataRetriever.addFrame(activity, Uri.parse(files.get(1).getPath()), 0,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        activity.findViewById(R.id.player_capture).performClick();
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                app.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        // The image name starts with the video's file name and an underscore and ends in .png. A
        // non-empty file shows the bitmap was actually written.
        assertTrue(saved[0].getName().startsWith("b.mp4_") && saved[0].getName().endsWith(".png"));
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void backStopsPlaybackAndLeavesAfterTheAd() {
        Download_Fragment.selectedTab = 2;
        ExoPlayerActivity activity = open(0, 0);
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        // The static player is left in STATE_IDLE once the activity handles back.
        assertEquals(Player.STATE_IDLE, ExoPlayerActivity.player.getPlaybackState());
        assertEquals(0, Download_Fragment.selectedTab);
    }

    @Test
    public void floatingWindowKeepsListAndPositionAndReturnsToFullScreen() {
        // Overlay drawing is allowed, so the popup button starts the service directly without a
        // settings detour.
        ShadowSettings.setCanDrawOverlays(true);
        ExoPlayerActivity activity = open(1, 5000);
        activity.findViewById(R.id.player_popup).performClick();
        assertTrue(activity.isFinishing());
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(FloatingWindow.class.getName(), start.getComponent().getClassName());

        // Flags 0 and start id 1 go to onStartCommand along with the activity's intent, which
        // carries index 1 and position 5000.
        FloatingWindow window = Robolectric.buildService(FloatingWindow.class, start).create().startCommand(0, 1).get();
        idle();
        assertEquals(1, window.player.getCurrentMediaItemIndex());
        assertEquals(5000, window.player.getCurrentPosition());

        window.popupView.findViewById(R.id.full).performClick();
        // The service starts the activity itself, so the intent is read from the application's
        // shadow rather than an activity's.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(shadowOf(window).isStoppedBySelf());
        // A new activity built from the service's intent shows the file list, index 1 and 5000 ms
        // survived the return to full screen.
        ExoPlayerActivity again = Robolectric.buildActivity(ExoPlayerActivity.class, back).setup().get();
        assertEquals(files, again.mediaList);
        assertEquals(1, ExoPlayerActivity.player.getCurrentMediaItemIndex());
        assertEquals(5000, ExoPlayerActivity.player.getCurrentPosition());
    }

    @Test
    public void floatingWindowStartedAgainReplacesItsWindowAndPlayer() throws Exception {
        // The first start carries only the list. The second start adds INT_VIDEO_POSITION 1 on the
        // same service instance.
        Intent start = new Intent(app, FloatingWindow.class).putExtra("Arrylist", files);
        ServiceController<FloatingWindow> controller = Robolectric.buildService(FloatingWindow.class, start).create().startCommand(0, 1);
        View firstView = controller.get().popupView;
        ExoPlayer firstPlayer = controller.get().player;
        // withIntent replaces the intent for the next startCommand. Start id 2 marks it as the
        // second start of the same service.
        controller.withIntent(new Intent(start).putExtra("INT_VIDEO_POSITION", 1)).startCommand(0, 2);
        idle();
        assertFalse(firstView.isAttachedToWindow());
        assertTrue(controller.get().popupView.isAttachedToWindow());
        // ExoPlayer plays on its own looper thread, which ends when the player is released. join
        // waits up to two seconds for that, so a thread still alive would mean the first player
        // was kept.
        Thread playback = firstPlayer.getPlaybackLooper().getThread();
        playback.join(2000);
        assertFalse(playback.isAlive());
        assertEquals(1, controller.get().player.getCurrentMediaItemIndex());
    }

    @Test
    public void floatingWindowRestartedWithoutItsListStops() {
        ServiceController<FloatingWindow> controller = Robolectric.buildService(FloatingWindow.class).create();
        // The system passes a null intent when it restarts a service after its process dies. With
        // no list to play, the service answers START_NOT_STICKY and stops itself.
        assertEquals(Service.START_NOT_STICKY, controller.get().onStartCommand(null, 0, 1));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // Destroys the created service, which was never started with an intent.
        controller.destroy();
    }

    @Test
    public void floatingWindowAsksForOverlayPermissionFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        ExoPlayerActivity activity = open(0, 0);
        activity.findViewById(R.id.player_popup).performClick();
        // Without overlay permission, the popup button opens the settings page for result with
        // code 2084 instead of starting the service.
        assertEquals(2084, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Back from settings still without it: the app explains and offers settings again.
        shadowOf(activity).callOnActivityResult(2084, Activity.RESULT_CANCELED, null);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedService());
        // Granted: the floating window starts.
        ShadowSettings.setCanDrawOverlays(true);
        // Both the overlay setting and the result code change before this return, and the service
        // start follows it.
        shadowOf(activity).callOnActivityResult(2084, Activity.RESULT_OK, null);
        assertEquals(FloatingWindow.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
