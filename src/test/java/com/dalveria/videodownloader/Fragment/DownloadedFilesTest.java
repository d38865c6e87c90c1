package com.dalveria.videodownloader.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dalveria.videodownloader.AppHost.idle;
import static com.dalveria.videodownloader.AppHost.tapMenu;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.AppHost;
import com.dalveria.videodownloader.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import app.talvatro.ImageDownloadFragment;
import app.talvatro.MediaDownloadFragment;
import app.talvatro.VideoListFragment;

/**
 * The downloads tab of the home screen (Download_Fragment in Main_Activity's listFragment) over
 * files the test puts in the app's download folders.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFilesTest {
    /**
     * Set by openDownloads; the menu, toast and started-intent checks read from it, so each test
     * calls openDownloads before using it.
     */
    Main_Activity activity;
    /**
     * The three folders the tab lists: video and image sit under the public Downloads folder, the
     * other folder under the app's external files dir, each named as app name plus a string
     * resource.
     */
    File videoDir, imageDir, otherDir;

    @Before
    public void setUp() {
        // Static fields survive between tests in the same JVM, so the ad settings, selected tab
        // and both pending-delete lists are reset here; otherwise a pendingDeleteUris left by one
        // test would show up in the next test's assertion.
        AdsManager.adSettings = null;
        Download_Fragment.selectedTab = 0;
        Main_Activity.pendingDeleteUris = null;
        Main_Activity.pendingDeleteFiles = null;
        AppHost.host();
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getString(R.string.app_name);
        // The Downloads path is taken before the storage root is changed below, and its parent
        // then becomes that root.
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        videoDir = new File(downloads, name + app.getString(R.string.video));
        imageDir = new File(downloads, name + app.getString(R.string.image));
        otherDir = new File(app.getExternalFilesDir(null), name + app.getString(R.string.audio));
        // As on a device, the public folders and the app's external files lie under the external
        // storage root that the FileProvider's external-path serves.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // FileProvider keeps per-authority path roots in a static cache; clearing it by reflection
        // makes the share and open tests build their content URIs from the storage root set above,
        // not from roots cached in an earlier test.
        try {
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at setup rather than letting it run with cached
            // roots.
            throw new AssertionError(e);
        }
        MediaStoreStandIn.install();
    }

    /** Puts the file in the folder and in the MediaStore stand-in, as the media scanner would. */
    static File scanned(File dir, String name, int size) throws Exception {
        // Ids follow the order of these calls across all folders: the first scanned file gets id
        // 1, the next 2, so scanning a.mp4, b.mp4 and then c.jpg gives c.jpg the uri ending in
        // images/media/3.
        File file = put(dir, name, size);
        MediaStoreStandIn.paths.add(file.getAbsolutePath());
        return file;
    }

    /**
     * Returns the adapter position of the row with that title. The other-files list and the video
     * list keep rows in different fields, so the adapter type picks which list is read, and both
     * are read as Datum rows.
     */
    static int indexOf(RecyclerView list, String title) {
        List<?> items = list.getAdapter() instanceof MediaDownloadFragment.MediaListAdapter
                ? ((MediaDownloadFragment.MediaListAdapter) list.getAdapter()).items
                : ((VideoListFragment.VideoAdapter) list.getAdapter()).videos;
        for (int i = 0; i < items.size(); i++) {
            if (((com.dalveria.videodownloader.Modals.VideoStatus_AllList.Datum) items.get(i)).getTitle().equals(title)) return i;
        }
        // Fails the test when no row has the title, instead of returning a position that would tap
        // the wrong row.
        throw new AssertionError("no row " + title);
    }

    /**
     * Presses the positive button of the newest dialog, which must be an androidx AlertDialog,
     * then idles so the confirmed action has run before the next assertion.
     */
    static void tapOk() {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Checks that the app wrapped its share intent in a chooser, and returns the inner intent
     * carried as EXTRA_INTENT.
     */
    static Intent sharedIntent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Writes size zero bytes to dir/name, creating the folder first; only the name, the length
     * (which the size labels show) and the file's presence matter.
     */
    static File put(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Home screen, then the user taps the downloads item of the bottom bar. */
    Download_Fragment openDownloads() {
        // setup() takes the activity through create, start and resume; idling after it and after
        // the tap lets the bottom bar's fragment transaction commit before the fragment is looked
        // up by its "Download" tag.
        activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        idle();
        activity.findViewById(R.id.navigation_download).performClick();
        idle();
        Download_Fragment fragment = (Download_Fragment) activity.getSupportFragmentManager().findFragmentByTag("Download");
        assertNotNull(fragment);
        return fragment;
    }

    /**
     * Returns the first child page of the given type that the tab's child fragment manager holds,
     * or null when none has been added.
     */
    public static <T> T page(Download_Fragment fragment, Class<T> type) {
        for (Object page : fragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        return null;
    }

    /**
     * Measures and lays the list out at a fixed 480 by 800 so it binds its view holders; without a
     * layout pass findViewHolderForAdapterPosition returns null and reading itemView throws.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void downloadsTabListsVideosImagesAndOtherFiles() throws Exception {
        // 1536 bytes shows as 1.50 KB: 1536 / 1024 = 1.5, printed with two decimals.
        File video = put(videoDir, "clip.mp4", 1536);
        // A .txt in the video folder is not listed, so the video count below stays 1.
        put(videoDir, "notes.txt", 3);
        // The stored 65000 is read as milliseconds: 65 seconds shows as 01:05.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), 9, "65000");
        put(imageDir, "a.jpg", 10);
        put(imageDir, "b.png", 10);
        put(otherDir, "song.mp3", 10);
        put(otherDir, "app.apk", 10);
        // The mp3, apk and zip all land on the other page, which therefore lists 3 rows.
        put(otherDir, "pack.zip", 10);

        Download_Fragment fragment = openDownloads();
        // The other page is checked only after its tab is tapped and the main thread idled.
        fragment.otherTab.performClick();
        idle();

        VideoListFragment videos = page(fragment, VideoListFragment.class);
        assertEquals(1, videos.recyclerView.getAdapter().getItemCount());
        View videoRow = row(videos.recyclerView, 0);
        assertEquals("clip.mp4", ((TextView) videoRow.findViewById(R.id.name)).getText().toString());
        assertEquals("01:05", ((TextView) videoRow.findViewById(R.id.duration)).getText().toString());
        assertEquals("1.50 KB", ((TextView) videoRow.findViewById(R.id.size)).getText().toString());

        ImageDownloadFragment images = page(fragment, ImageDownloadFragment.class);
        assertEquals(2, images.recyclerView.getAdapter().getItemCount());
        // Images show in a grid three columns wide.
        assertEquals(3, ((GridLayoutManager) images.recyclerView.getLayoutManager()).getSpanCount());

        MediaDownloadFragment others = page(fragment, MediaDownloadFragment.class);
        assertEquals(3, others.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, others.emptyView.getVisibility());
    }

    @Test
    public void emptyFoldersShowTheEmptyState() {
        // No files are written, so every page lists nothing and shows its own empty view; the
        // video page calls it noDataView, the others emptyView.
        Download_Fragment fragment = openDownloads();
        fragment.otherTab.performClick();
        idle();
        assertEquals(View.VISIBLE, page(fragment, VideoListFragment.class).noDataView.getVisibility());
        assertEquals(View.VISIBLE, page(fragment, ImageDownloadFragment.class).emptyView.getVisibility());
        assertEquals(View.VISIBLE, page(fragment, MediaDownloadFragment.class).emptyView.getVisibility());
    }

    @Test
    public void otherFolderThatCannotBeListedShowsTheEmptyState() throws Exception {
        // A plain file takes the other folder's name, so listing it fails (File.listFiles returns
        // null for a non-directory); the page must still open and show its empty view.
        put(otherDir.getParentFile(), otherDir.getName(), 1);
        Download_Fragment fragment = openDownloads();
        fragment.otherTab.performClick();
        idle();
        assertEquals(View.VISIBLE, page(fragment, MediaDownloadFragment.class).emptyView.getVisibility());
    }

    @Test
    public void videoRowMenuDeleteAsksMediaStoreAndDeletesOnApproval() throws Exception {
        File video = scanned(videoDir, "clip.mp4", 10);
        VideoListFragment videos = page(openDownloads(), VideoListFragment.class);
        // The row's share view opens the row menu; its dl item is the delete, confirmed with
        // tapOk.
        row(videos.recyclerView, 0).findViewById(R.id.share).performClick();
        idle();
        tapMenu(activity.getString(R.string.dl));
        tapOk();

        // API 35: the delete goes to the system as a MediaStore write request, code 3.
        Uri uri = Uri.parse("content://media/external/video/media/1");
        assertEquals(List.of(uri), Main_Activity.pendingDeleteUris);
        assertEquals(3, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // Nothing is deleted until the system request comes back.
        assertTrue(video.exists());
        // The user allows it: the app deletes the row, and with it the file.
        shadowOf(activity).callOnActivityResult(3, Activity.RESULT_OK, null);
        assertEquals(List.of(uri), MediaStoreStandIn.deleted);
        assertFalse(video.exists());
        assertEquals("Delete Successfully..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoRowMenuDeleteOfFileUnknownToMediaStoreDeletesItDirectly() throws Exception {
        File gif = put(videoDir, "clip.gif", 10);
        VideoListFragment videos = page(openDownloads(), VideoListFragment.class);
        row(videos.recyclerView, 0).findViewById(R.id.share).performClick();
        idle();
        tapMenu(activity.getString(R.string.dl));
        tapOk();
        assertFalse(gif.exists());
        assertEquals(0, videos.recyclerView.getAdapter().getItemCount());
        assertEquals("Delete Successfully..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoRowMenuRefusedRequestKeepsFile() throws Exception {
        File video = scanned(videoDir, "clip.mp4", 10);
        VideoListFragment videos = page(openDownloads(), VideoListFragment.class);
        row(videos.recyclerView, 0).findViewById(R.id.share).performClick();
        idle();
        tapMenu(activity.getString(R.string.dl));
        tapOk();
        // The user refuses: RESULT_CANCELED for request code 3 must delete nothing through the
        // provider and leave the file in place.
        shadowOf(activity).callOnActivityResult(3, Activity.RESULT_CANCELED, null);
        assertTrue(MediaStoreStandIn.deleted.isEmpty());
        assertTrue(video.exists());
    }

    @Test
    public void videoRowMenuShareAndInfo() throws Exception {
        // 2048 bytes gives the 2.00 KB shown in the info dialog.
        File video = put(videoDir, "clip.mp4", 2048);
        // 3725000 ms is 3725 s, that is 1 h 2 min 5 s, shown in the info dialog as 1:02:05.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), 9, "3725000");
        VideoListFragment videos = page(openDownloads(), VideoListFragment.class);
        // One row view serves both menus, since the list does not change in between.
        View row = row(videos.recyclerView, 0);

        row.findViewById(R.id.share).performClick();
        idle();
        tapMenu(activity.getString(R.string.files_share));
        Intent send = sharedIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content uri under the app's FileProvider authority, ending in the file
        // name.
        assertEquals("com.browser.pro.videodownloader.videobrowser.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/clip.mp4"));

        row.findViewById(R.id.share).performClick();
        idle();
        tapMenu(activity.getString(R.string.files_info));
        Dialog info = ShadowDialog.getLatestDialog();
        // The info dialog splits the name at its extension, title clip and type mp4, and shows the
        // absolute path.
        assertEquals("clip", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals("mp4", ((TextView) info.findViewById(R.id.type)).getText().toString());
        assertEquals("2.00 KB", ((TextView) info.findViewById(R.id.size)).getText().toString());
        assertEquals("1:02:05", ((TextView) info.findViewById(R.id.duration)).getText().toString());
        assertEquals(video.getAbsolutePath(), ((TextView) info.findViewById(R.id.path)).getText().toString());
    }

    @Test
    public void otherRowMenuDeletesFileAndRowEachTime() throws Exception {
        File apk = put(otherDir, "app.apk", 10);
        File zip = put(otherDir, "pack.zip", 10);
        Download_Fragment fragment = openDownloads();
        fragment.otherTab.performClick();
        idle();
        RecyclerView list = page(fragment, MediaDownloadFragment.class).recyclerView;

        // Rows are looked up by title each time because deleting app.apk shifts pack.zip's
        // position.
        row(list, indexOf(list, "app.apk")).findViewById(R.id.share).performClick();
        idle();
        tapMenu(activity.getString(R.string.dl));
        tapOk();
        assertFalse(apk.exists());
        // In the app's own folder and not scanned, so the delete is direct, with no system
        // request, and the row leaves at once.
        assertEquals(1, list.getAdapter().getItemCount());

        // A second delete on the same screen asks again and deletes the other file.
        row(list, indexOf(list, "pack.zip")).findViewById(R.id.share).performClick();
        idle();
        tapMenu(activity.getString(R.string.dl));
        tapOk();
        assertFalse(zip.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void otherRowMenuShareGivesFileProviderUri() throws Exception {
        put(otherDir, "pack.zip", 10);
        Download_Fragment fragment = openDownloads();
        fragment.otherTab.performClick();
        idle();
        RecyclerView list = page(fragment, MediaDownloadFragment.class).recyclerView;
        row(list, 0).findViewById(R.id.share).performClick();
        idle();
        tapMenu(activity.getString(R.string.files_share));
        // The zip in the app's external files folder is served through the FileProvider too, since
        // the storage root set in setUp covers that folder.
        Uri stream = sharedIntent(shadowOf(activity).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("/pack.zip"));
    }

    @Test
    public void deleteAllOnEachPageEmptiesItsFolder() throws Exception {
        // Ids follow scan order across folders: a.mp4 1, b.mp4 2, c.jpg 3; d.apk is not scanned.
        scanned(videoDir, "a.mp4", 10);
        scanned(videoDir, "b.mp4", 10);
        scanned(imageDir, "c.jpg", 10);
        put(otherDir, "d.apk", 10);
        Download_Fragment fragment = openDownloads();

        // Videos: a MediaStore write request (code 5) for every file, deleted once allowed.
        fragment.deleteAllButton.performClick();
        // With selectedTab reset to 0 in setUp, this delete-all acts on the video page.
        idle();
        tapOk();
        assertEquals(5, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        shadowOf(activity).callOnActivityResult(5, Activity.RESULT_OK, null);
        assertEquals(0, videoDir.listFiles().length);

        // After switching tabs, delete-all acts on the image page; c.jpg goes out by its images
        // uri with the same request code 5.
        fragment.imageTab.performClick();
        idle();
        fragment.deleteAllButton.performClick();
        idle();
        tapOk();
        assertEquals(List.of(Uri.parse("content://media/external/images/media/3")), Main_Activity.pendingDeleteFiles);
        shadowOf(activity).callOnActivityResult(5, Activity.RESULT_OK, null);
        assertEquals(0, imageDir.listFiles().length);

        // Other files: the app's own folder, emptied directly along with its list.
        fragment.otherTab.performClick();
        idle();
        fragment.deleteAllButton.performClick();
        idle();
        tapOk();
        assertEquals(0, otherDir.listFiles().length);
        // The static mediaList is emptied along with the folder, and the button is clickable again
        // so another delete-all can follow.
        assertTrue(MediaDownloadFragment.mediaList.isEmpty());
        assertTrue(fragment.deleteAllButton.isClickable());
    }

    @Test
    public void deleteAllOnEmptyPageSaysNoData() {
        Download_Fragment fragment = openDownloads();
        // With every folder empty, delete-all shows a toast instead of a dialog and leaves the
        // button clickable.
        fragment.deleteAllButton.performClick();
        idle();
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.deleteAllButton.isClickable());
    }

    @Test
    public void tappingApkZipAndAudioRows() throws Exception {
        File apk = put(otherDir, "app.apk", 10);
        put(otherDir, "pack.zip", 10);
        File song = put(otherDir, "song.mp3", 10);
        // The player shadow is told the track lasts 120000 ms; the seek bar's maximum below is
        // that same length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        Download_Fragment fragment = openDownloads();
        fragment.otherTab.performClick();
        idle();
        MediaDownloadFragment others = page(fragment, MediaDownloadFragment.class);
        RecyclerView list = others.recyclerView;

        // apk: the package installer, given the file through the FileProvider.
        row(list, indexOf(list, "app.apk")).performClick();
        // The row tap starts the activity at once, so no idle is needed before reading it.
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("/app.apk"));
        // Masking checks that the read grant is set, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // zip: a viewer for application/zip, given the file through the FileProvider.
        row(list, indexOf(list, "pack.zip")).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/zip", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // audio: played in a dialog with its seek bar.
        row(list, indexOf(list, "song.mp3")).performClick();
        idle();
        Dialog player = ShadowDialog.getLatestDialog();
        assertEquals("song.mp3", ((TextView) player.findViewById(R.id.lbl_song_title)).getText().toString());
        assertTrue(others.mediaPlayer.isPlaying());
        assertEquals(120000, ((SeekBar) player.findViewById(R.id.seekbar_song_progress)).getMax());
        // Play/pause stops the playing track; dismissing the dialog then releases the player,
        // which leaves its shadow in END.
        player.findViewById(R.id.img_play_pause).performClick();
        assertFalse(others.mediaPlayer.isPlaying());
        player.dismiss();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(others.mediaPlayer).getState());
    }

    @Test
    public void audioDialogAfterATrackPlayedToTheEndMovesItsSeekBar() throws Exception {
        // Two 2000 ms tracks in the other folder.
        for (String name : new String[]{"a.mp3", "b.mp3"}) {
            File song = put(otherDir, name, 10);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        Download_Fragment fragment = openDownloads();
        fragment.otherTab.performClick();
        idle();
        RecyclerView list = page(fragment, MediaDownloadFragment.class).recyclerView;
        row(list, indexOf(list, "a.mp3")).performClick();
        // Idling 3 seconds runs past a.mp3's 2000 ms end, so the first dialog closes only after
        // its track has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        row(list, indexOf(list, "b.mp3")).performClick();
        // One second into b.mp3, its dialog's seek bar must have moved, so progress updates still
        // run after an earlier track ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.seekbar_song_progress);
        assertTrue(bar.getProgress() > 0);
    }

    @Test
    public void unreadableMp3IsListedWithNoCover() throws Exception {
        File song = put(otherDir, "part.mp3", 10);
        // Reading the mp3's metadata throws; the row must still be listed under its file name.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(song.getAbsolutePath()), new IllegalArgumentException());
        Download_Fragment fragment = openDownloads();
        fragment.otherTab.performClick();
        idle();
        View row = row(page(fragment, MediaDownloadFragment.class).recyclerView, 0);
        assertEquals("part.mp3", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void zipWithNoViewerAndNoStoreSaysSo() throws Exception {
        put(otherDir, "pack.zip", 10);
        Download_Fragment fragment = openDownloads();
        fragment.otherTab.performClick();
        idle();
        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, so the tap finds no viewer for the zip and the app must answer with
        // the toast below rather than crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(page(fragment, MediaDownloadFragment.class).recyclerView, 0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAVideoOpensThePlayerOnThatFileInTheList() throws Exception {
        File older = put(videoDir, "a.mp4", 10);
        // Distinct modification times fix the list order; the test still reads the tapped position
        // from the list rather than assuming it.
        older.setLastModified(1000000000000L);
        File newer = put(videoDir, "b.mp4", 10);
        newer.setLastModified(1100000000000L);
        VideoListFragment videos = page(openDownloads(), VideoListFragment.class);
        int position = indexOf(videos.recyclerView, "a.mp4");
        row(videos.recyclerView, position).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.dalveria.videodownloader.Activity.ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player is built from the started intent alone, so that intent must carry enough to
        // rebuild the playlist of both files and start at the tapped one.
        com.dalveria.videodownloader.Activity.ExoPlayerActivity player = Robolectric.buildActivity(
                com.dalveria.videodownloader.Activity.ExoPlayerActivity.class, intent).setup().get();
        assertEquals(2, player.player.getMediaItemCount());
        assertEquals(position, player.player.getCurrentMediaItemIndex());
        assertEquals(Uri.fromFile(older), player.player.getCurrentMediaItem().localConfiguration.uri);
        assertEquals("a.mp4", player.titleText.getText().toString());
    }

    @Test
    public void tappingAnImageOpensTheViewerAtThatImage() throws Exception {
        put(imageDir, "a.jpg", 10).setLastModified(1000000000000L);
        put(imageDir, "b.jpg", 10).setLastModified(1100000000000L);
        ImageDownloadFragment images = page(openDownloads(), ImageDownloadFragment.class);
        // Takes b.jpg's position from the static datumList, whatever order the page chose, so the
        // viewer must open at b.jpg.
        int position = ImageDownloadFragment.datumList.get(0).getTitle().equals("b.jpg") ? 0 : 1;
        row(images.recyclerView, position).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.dalveria.videodownloader.Activity.Img_Open_Activity.class.getName(), intent.getComponent().getClassName());
        com.dalveria.videodownloader.Activity.Img_Open_Activity viewer = Robolectric.buildActivity(
                com.dalveria.videodownloader.Activity.Img_Open_Activity.class, intent).setup().get();
        // Idles after setup so the viewer's name text has been filled.
        idle();
        assertEquals(2, viewer.imageList.size());
        assertEquals(position, viewer.position);
        assertEquals("b.jpg", viewer.nameText.getText().toString());
    }
}
