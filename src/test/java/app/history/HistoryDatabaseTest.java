/*
 * Checks HistoryDatabase through its public methods, with a new helper in each test. The tests
 * expect entries newest first, deletion by URL, clearing of all entries, and a revisited URL that
 * replaces its older entry instead of adding a second one.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryDatabaseTest {

    @Test
    public void addListNewestFirstDeleteAndClear() {
        HistoryDatabase db = new HistoryDatabase(RuntimeEnvironment.getApplication());
        db.addHistory("One", "http://127.0.0.1/1");
        db.addHistory("Two", "http://127.0.0.1/2");

        List<HistoryItem> items = db.getAllHistory();
        assertEquals(2, items.size());
        assertEquals("http://127.0.0.1/2", items.get(0).url);
        assertEquals("Two", items.get(0).title);

        db.deleteHistory("http://127.0.0.1/2");
        // Once the URL of "Two" is deleted, "One" is both the only entry and the first.
        assertEquals("One", db.getAllHistory().get(0).title);
        assertEquals(1, db.getAllHistory().size());

        db.clearAll();
        assertTrue(db.getAllHistory().isEmpty());
    }

    @Test
    public void revisitMovesPageToTopWithoutDuplicate() {
        HistoryDatabase db = new HistoryDatabase(RuntimeEnvironment.getApplication());
        db.addHistory("One", "http://127.0.0.1/1");
        db.addHistory("Two", "http://127.0.0.1/2");
        // This reuses the URL of the first entry with a new title, so the list should still hold 2
        // entries, with the new title on top.
        db.addHistory("One again", "http://127.0.0.1/1");

        List<HistoryItem> items = db.getAllHistory();
        assertEquals(2, items.size());
        assertEquals("One again", items.get(0).title);
    }
}
