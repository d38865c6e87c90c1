/*
 * Exercises DownloadDatabase on a fresh singleton per test: saving and reading download rows,
 * updating a row by its download id, filtering active downloads, and the grab list of found links.
 * Each test starts from a new helper because setUp clears the static instance before calling
 * getInstance. Download rows come from row(). Grab rows are written straight into the "grab" table
 * with ContentValues, so the grab checks do not depend on any save method.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Video_Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadDatabaseTest {

    private DownloadDatabase db;

    @Before
    public void setUp() {
        // The static instance survives from one test to the next. Clearing it makes getInstance
        // build a helper for this test's Robolectric application.
        DownloadDatabase.instance = null;
        db = DownloadDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Download_Modal row(String name, int downloadId, int pause) {
        return new Download_Modal(0, name, "icon", "http://127.0.0.1/" + name, downloadId,
                2048, 1024, 50, 50, 10, pause, "/sdcard/" + name, "1");
    }

    /**
     * Sets only the dw_name, dw_type and dw_link columns, which are all the grab checks read back.
     */
    private void grab(String name, String link) {
        ContentValues cv = new ContentValues();
        cv.put("dw_name", name);
        cv.put("dw_type", "mp4");
        cv.put("dw_link", link);
        db.getWritableDatabase().insert("grab", null, cv);
    }

    @Test
    public void savesDownloadsAndReadsThemBackNewestFirst() {
        db.saveDownload(0, row("a.mp4", 11, 0), false);
        db.saveDownload(0, row("b.mp4", 12, 1), false);
        // A download id of 0 is expected to be left out of getDownloads, so only two of the three
        // saves are counted.
        db.saveDownload(0, row("no-id.mp4", 0, 0), false);

        List<Download_Modal> downloads = db.getDownloads();
        assertEquals(2, downloads.size());
        // b.mp4 was saved after a.mp4, so newest first puts it at index 0 and a.mp4 at index 1.
        assertEquals("b.mp4", downloads.get(0).getName());
        assertEquals(12, downloads.get(0).getDownloadId());
        assertEquals(1, downloads.get(0).getIsInPause());
        assertEquals(2048.0, downloads.get(1).getTotalSize(), 0);
        assertEquals("/sdcard/a.mp4", downloads.get(1).getLocalFilePath());
    }

    @Test
    public void updateOverwritesTheRowWithThatDownloadId() {
        db.saveDownload(0, row("a.mp4", 11, 0), false);
        Download_Modal modal = db.getDownloadById(11);
        modal.setProgress(100);
        modal.setIsInPause(1);
        // Passing id 11 with true overwrites the existing row; the count of 1 below shows that no
        // second row was added.
        db.saveDownload(11, modal, true);

        Download_Modal read = db.getDownloadById(11);
        assertEquals(100, read.getProgress());
        assertEquals(1, read.getIsInPause());
        assertEquals(1, db.getDownloads().size());
        // An unknown id returns an empty modal with a null name, not null itself.
        assertNull(db.getDownloadById(99).getName());
    }

    @Test
    public void activeDownloadsAreThoseNotPaused() {
        db.saveDownload(0, row("run.mp4", 1, 0), false);
        db.saveDownload(0, row("paused.mp4", 2, 1), false);
        // Pause values 1 and 4 are both excluded; only the row with 0 counts as active, both in
        // the list and in the count.
        db.saveDownload(0, row("queued.mp4", 3, 4), false);

        List<Download_Modal> active = db.getActiveDownloadList();
        assertEquals(1, active.size());
        assertEquals("run.mp4", active.get(0).getName());
        assertEquals(1, db.countActiveDownloads());
    }

    @Test
    public void grabListTellsNewLinksAndNamesAndClears() {
        // With an empty grab table, any link counts as new.
        assertTrue(db.isNewLink("http://127.0.0.1/v.mp4"));
        grab("v.mp4", "http://127.0.0.1/v.mp4");
        grab("w.mp4", "http://127.0.0.1/w.mp4");
        assertFalse(db.isNewLink("http://127.0.0.1/v.mp4"));

        List<Video_Item> items = db.getVideoItems();
        assertEquals(2, items.size());
        // w.mp4 was inserted last, so the grab list is also newest first.
        assertEquals("w.mp4", items.get(0).getName());
        assertEquals(2, db.countGrabs());

        db.saveDownload(0, row("v.mp4", 5, 0), false);
        // v.mp4 is now both in the grab table and saved as a download, and it no longer counts as
        // a new name; x.mp4 is in neither.
        assertFalse(db.isNewName("v.mp4"));
        assertTrue(db.isNewName("x.mp4"));

        db.clearGrabs();
        assertTrue(db.getVideoItems().isEmpty());
        assertEquals(0, db.countGrabs());
    }

    @Test
    public void linkAndNameChecksLeaveTheSharedDatabaseOpen() {
        // SQLiteOpenHelper hands out the same database object it caches, so this handle would stop
        // working if either check closed the database.
        SQLiteDatabase inUse = db.getReadableDatabase();
        db.isNewLink("http://127.0.0.1/v.mp4");
        db.isNewName("v.mp4");
        assertTrue(inUse.isOpen());
    }
}
