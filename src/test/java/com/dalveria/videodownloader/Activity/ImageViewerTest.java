/*
 * Builds Img_Open_Activity the way the images page would: the list of VideoStatus_AllList.Datum
 * goes into preferences as JSON, and the intent carries the start position and activity_var 2.
 * setUp creates two 2500-byte files in the app's public Downloads image folder and registers their
 * paths with MediaStoreStandIn. The tests then swipe, share and delete through the viewer's more
 * menu.
 */
package com.dalveria.videodownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.idle;
import static com.dalveria.videodownloader.AppHost.tapMenu;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.MediaStoreStandIn;
import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.dalveria.videodownloader.Modals.VideoStatus_AllList;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The image viewer (Img_Open_Activity) as the images page opens it: the page's list as JSON in
 * the "yourPrefsKey" preferences and the tapped position.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    Application app;
    ArrayList<VideoStatus_AllList.Datum> images = new ArrayList<>();
    /**
     * Kept in the same order as images, so files.get(0) is the file behind position 0.
     */
    List<File> files = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdsManager.adSettings = null;
        app = RuntimeEnvironment.getApplication();
        // The folder name is two string resources joined with no separator.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                app.getString(R.string.app_name) + app.getString(R.string.image));
        dir.mkdirs();
        // As on a device, the public folders lie under the external storage root that the
        // FileProvider's external-path serves; its cached roots are from an earlier test's folders.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().getParentFile().toPath());
        // FileProvider keeps its path roots in a static cache. Clearing it through reflection
        // makes the next share compute roots against the root just set.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        MediaStoreStandIn.install();
        for (String name : new String[]{"a.jpg", "b.png"}) {
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // 2500 bytes make the size label read 2.5 KB, which shows sizes are divided by
                // 1000, not 1024 (that would give 2.4).
                out.write(new byte[2500]);
            }
            files.add(file);
            MediaStoreStandIn.paths.add(file.getAbsolutePath());
            VideoStatus_AllList.Datum datum = new VideoStatus_AllList.Datum();
            datum.setTitle(name);
            datum.setVideo(file.getAbsolutePath());
            datum.setSize(file.length());
            images.add(datum);
        }
    }

    /**
     * Writes the list before building the activity, because the viewer reads it during creation;
     * idle() then lets posted loading and layout finish.
     */
    Img_Open_Activity open(int position) {
        app.getSharedPreferences("yourPrefsKey", 0).edit().putString("MyObject", new Gson().toJson(images)).commit();
        Intent intent = new Intent(app, Img_Open_Activity.class).putExtra("pos", position).putExtra("activity_var", 2);
        Img_Open_Activity activity = Robolectric.buildActivity(Img_Open_Activity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the viewer's "more" menu and taps the entry with this title. */
    static void menu(Activity activity, String title) {
        activity.findViewById(R.id.more).performClick();
        idle();
        tapMenu(title);
    }

    @Test
    public void swipeShowsTheNextImageAndBackLeavesAfterTheAd() {
        Img_Open_Activity activity = open(0);
        assertEquals("a.jpg", activity.nameText.getText().toString());
        assertEquals("2.5 KB", activity.sizeText.getText().toString());

        // Scrolling one full width moves to the next page; position and the name label follow the
        // image in view.
        activity.recyclerView.scrollBy(activity.recyclerView.getWidth(), 0);
        idle();
        assertEquals(1, activity.position);
        assertEquals("b.png", activity.nameText.getText().toString());

        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        // Besides finishing after the ad, back leaves 1 in Download_Fragment.selectedTab.
        assertEquals(1, Download_Fragment.selectedTab);
    }

    @Test
    public void shareSendsTheImageInView() {
        Img_Open_Activity activity = open(1);
        menu(activity, activity.getString(R.string.files_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's FileProvider authority rather than a file
        // path, and the receiver gets read permission on it.
        assertEquals("com.browser.pro.videodownloader.videobrowser.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/b.png"));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void deleteAsksMediaStoreAndCanBeRepeated() {
        Img_Open_Activity activity = open(0);
        menu(activity, activity.getString(R.string.dl));
        Dialog first = ShadowDialog.getLatestDialog();
        ((AlertDialog) first).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // API 35: a MediaStore write request (code 3) for the image; the user allows it.
        assertEquals(3, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        shadowOf(activity).callOnActivityResult(3, Activity.RESULT_OK, null);
        // Once the request is allowed, the delete goes to the content URI MediaStoreStandIn gave
        // the first path, and the file itself is gone.
        assertEquals(List.of(Uri.parse("content://media/external/images/media/1")), MediaStoreStandIn.deleted);
        assertFalse(files.get(0).exists());

        // A second delete on the same screen asks again.
        activity.recyclerView.scrollBy(activity.recyclerView.getWidth(), 0);
        idle();
        menu(activity, activity.getString(R.string.dl));
        Dialog second = ShadowDialog.getLatestDialog();
        // A new dialog object that is showing proves the first confirmation did not leave the
        // screen unable to ask again.
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    @Test
    public void deleteOfImageUnknownToMediaStoreDeletesItDirectly() {
        // The media scanner has not indexed the first image.
        MediaStoreStandIn.paths.set(0, "");
        // With the first path blanked, no write request is expected. The file must be gone right
        // after confirming, and the list shrinks from 2 to 1.
        Img_Open_Activity activity = open(0);
        menu(activity, activity.getString(R.string.dl));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(files.get(0).exists());
        assertEquals(1, activity.imageList.size());
    }
}
