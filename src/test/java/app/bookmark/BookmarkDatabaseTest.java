/*
 * Runs BookmarkDatabase against a Robolectric application and checks that it keeps one row per
 * link: saving a known link replaces that row's title, and deleting by link removes only that row.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkDatabaseTest {

    /**
     * Sets only title and link; every other field keeps its default.
     */
    private static BookmarkItem item(String title, String link) {
        BookmarkItem item = new BookmarkItem();
        item.title = title;
        item.link = link;
        return item;
    }

    @Test
    public void saveListAndDelete() {
        BookmarkDatabase db = new BookmarkDatabase(RuntimeEnvironment.getApplication());
        db.saveBookmark(item("A", "http://127.0.0.1/a"));
        db.saveBookmark(item("B", "http://127.0.0.1/b"));
        // Same link again: the row is updated, not added.
        db.saveBookmark(item("B2", "http://127.0.0.1/b"));

        List<BookmarkItem> items = db.getBookmarks();
        assertEquals(2, items.size());
        // Picks the row by its link rather than its position, so the check does not depend on list
        // order; "B2" shows that the second save overwrote the title.
        assertEquals("B2", (items.get(0).link.endsWith("b") ? items.get(0) : items.get(1)).title);

        db.deleteBookmark("http://127.0.0.1/b");
        items = db.getBookmarks();
        assertEquals(1, items.size());
        assertEquals("http://127.0.0.1/a", items.get(0).link);
    }
}
