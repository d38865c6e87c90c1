/*
 * Implements the tab store by hand on a RoomDatabase. The constructor prepares three statement
 * adapters for the TabModel table: insert, delete by id, and full-row update keyed by id. Each
 * adapter binds a TabModel's fields to its statement's placeholders. delete runs the delete
 * adapter inside a transaction.
 */
package app.tabs;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public class TabDaoImpl implements TabDao {

    public final RoomDatabase roomDatabase;
    public final EntityInsertionAdapter insertAdapter;
    public final EntityDeletionOrUpdateAdapter deleteAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public TabDaoImpl(final RoomDatabase roomDatabase) {
        this.roomDatabase = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL instead of an id left at its default 0. OR ABORT makes a
                // constraint conflict fail the statement.
                return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`,`icon`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                TabModel value = (TabModel) item;
                statement.bindLong(1, value.id);
                // Null fields are bound with bindNull instead of being passed to bindString or
                // bindBlob.
                if (value.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.title);
                }
                if (value.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.url);
                }
                if (value.icon == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, value.icon);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TabModel` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                // Only the id is bound, so any model carrying the stored id deletes the row.
                statement.bindLong(1, ((TabModel) item).id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ? ,`icon` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                TabModel value = (TabModel) item;
                statement.bindLong(1, value.id);
                if (value.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.title);
                }
                if (value.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.url);
                }
                if (value.icon == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, value.icon);
                }
                // The fifth placeholder is the WHERE clause, bound to the same id as the SET
                // value, so the matched row keeps its key.
                statement.bindLong(5, value.id);
            }
        };
    }

    @Override
    public void delete(TabModel tab) {
        // Room checks that this blocking call is not running inside a suspending transaction
        // before opening its own.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            deleteAdapter.handle(tab);
            // Unless success is marked, endTransaction in the finally block rolls the delete back,
            // which is what happens if handle throws.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
