/*
 * Opens PlayVideoActivity on a real, empty file under the public Downloads folder and checks three
 * things: play and pause, sharing through the FileProvider, and leaving the screen. setUp first
 * moves the external storage root and clears the FileProvider's static path cache, so URIs for the
 * file are resolved against the current root. open then starts the activity with the file's
 * absolute path in the pathVideo extra and drains the main looper.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Fragment.Download_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** PlayVideoActivity started with a file path (extra "pathVideo"). */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {
    Application app;
    File video;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // As on a device, the public folders lie under the external storage root that the
        // FileProvider's external-path serves; its cached roots are from an earlier test's folders.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // sCache is a private static map inside FileProvider, so it is reached by reflection.
        // Clearing it makes the next URI lookup rebuild its roots from the storage directory set
        // just above.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // The folder name is the app_name string followed by the video string. mkdirs does nothing
        // if the folder already exists.
        File dir = new File(downloads, app.getString(R.string.app_name) + app.getString(R.string.video));
        dir.mkdirs();
        video = new File(dir, "clip.mp4");
        // An empty file is enough, because the tests check paths, names and player state, not
        // decoded content.
        new FileOutputStream(video).close();
    }

    PlayVideoActivity open() {
        Intent intent = new Intent(app, PlayVideoActivity.class).putExtra("pathVideo", video.getAbsolutePath());
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // Runs the tasks posted during setup, so the play state is settled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void playsTheFileAndPausesOnTap() {
        PlayVideoActivity activity = open();
        // The shadow records the path handed to the VideoView without decoding anything.
        assertEquals(video.getAbsolutePath(), shadowOf(activity.videoView).getVideoPath());
        assertEquals("clip.mp4", activity.nameText.getText().toString());
        assertTrue(activity.videoView.isPlaying());
        activity.playPauseButton.performClick();
        assertFalse(activity.videoView.isPlaying());
        // A tap on the ClickVideo view resumes playback, just as the play/pause button paused it.
        activity.findViewById(R.id.ClickVideo).performClick();
        assertTrue(activity.videoView.isPlaying());
    }

    @Test
    public void shareSendsTheFileThroughTheFileProvider() {
        PlayVideoActivity activity = open();
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT. Its stream is a content URI
        // under the provider's authority, not a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.browser.pro.videodownloader.videobrowser.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/clip.mp4"));
        // The mask isolates the read-grant bit, so other flags on the send intent do not affect
        // the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void backLeavesAndSelectsTheVideoTab() {
        // selectedTab is static. Setting it to 2 first shows that it is the back button that
        // resets it to 0.
        Download_Fragment.selectedTab = 2;
        PlayVideoActivity activity = open();
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, Download_Fragment.selectedTab);
    }
}
