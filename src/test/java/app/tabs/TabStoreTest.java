/*
 * Drives the Room-generated tab DAO directly on a worker thread. The test inserts two tabs and
 * reads them back newest id first with a raw query. It then renames one tab through the update
 * adapter inside a transaction, deletes the other, and clears all tables. The holder's static
 * instance is reset first, so the database belongs to this test's application.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.dalveria.videodownloader.Tab.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabStoreTest {

    /**
     * Three icon bytes let the test check that the blob length survives the round trip.
     */
    private static TabModel tab(String title, String url) {
        TabModel tab = new TabModel();
        tab.title = title;
        tab.url = url;
        tab.icon = new byte[]{1, 2, 3};
        return tab;
    }

    /** The rows as LoadTabsTask reads them: newest id first. */
    private static List<TabModel> list(TabDaoImpl dao) {
        // The query takes no bind arguments. Columns are looked up by name, so the table's column
        // order does not matter, and a renamed column throws instead of reading the wrong field.
        Cursor cursor = dao.roomDatabase.query(RoomSQLiteQuery.acquire("SELECT * FROM tabmodel ORDER BY id DESC", 0));
        List<TabModel> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            TabModel tab = new TabModel();
            tab.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            tab.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            tab.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            tab.icon = cursor.getBlob(cursor.getColumnIndexOrThrow("icon"));
            list.add(tab);
        }
        // The cursor is closed before returning because each assertion step opens a new one.
        cursor.close();
        return list;
    }

    @Test
    public void insertListRenameDeleteClear() throws Exception {
        TabDatabaseHolder.instance = null;
        AppDatabase database = TabDatabaseHolder.getInstance(RuntimeEnvironment.getApplication()).database;
        // Room refuses the main thread, so the store is driven from a worker as the app's tasks do.
        Executors.newSingleThreadExecutor().submit(() -> {
            TabDaoImpl dao = (TabDaoImpl) database.getTabDao();
            dao.insertAdapter.insert(tab("Home", "http://127.0.0.1/home"));
            dao.insertAdapter.insert(tab("News", "http://127.0.0.1/news"));

            List<TabModel> tabs = list(dao);
            assertEquals(2, tabs.size());
            // News was inserted second, so it has the higher id and comes first in descending
            // order.
            assertEquals("News", tabs.get(0).title);
            assertEquals(3, tabs.get(0).icon.length);

            TabModel renamed = tabs.get(1);
            renamed.title = "Start";
            // Without setTransactionSuccessful, endTransaction rolls the update back and the
            // rename below would not be seen.
            dao.roomDatabase.beginTransaction();
            try {
                dao.updateAdapter.handle(renamed);
                dao.roomDatabase.setTransactionSuccessful();
            } finally {
                dao.roomDatabase.endTransaction();
            }
            // Updating does not change the id, so the renamed Home tab keeps index 1.
            assertEquals("Start", list(dao).get(1).title);

            // Deleting News leaves only the Home tab, which is now at index 0.
            dao.delete(tabs.get(0));
            tabs = list(dao);
            assertEquals(1, tabs.size());
            assertEquals("http://127.0.0.1/home", tabs.get(0).url);

            database.clearAllTables();
            assertTrue(list(dao).isEmpty());
            // Returning a value makes this a Callable. An assertion failure on the worker comes
            // back through get as an ExecutionException, and the 30-second timeout fails the test
            // if the worker hangs.
            return null;
        }).get(30, TimeUnit.SECONDS);
    }
}
