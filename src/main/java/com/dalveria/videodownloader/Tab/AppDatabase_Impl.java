/*
 * Implements AppDatabase for Room. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops and validates the FinishedModel and TabModel tables, and forwards create and open events
 * to the registered callbacks. During onOpen the open database is stored in mDatabase before the
 * invalidation tracker from createInvalidationTracker starts watching the same two tables.
 * clearAllTables empties both tables off the main thread, and getTabDao lazily hands out one
 * shared TabDaoImpl bound to this instance.
 */
package com.dalveria.videodownloader.Tab;

import android.annotation.SuppressLint;
import android.content.Context;

import app.tabs.TabDao;
import app.tabs.TabDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO; it is volatile so the unlocked read in getTabDao sees a fully published instance
     * written by another thread.
     */
    public volatile TabDao tabDao;

    @Override
    @SuppressLint({"RestrictedApi"})
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Factory factory = configuration.sqliteOpenHelperFactory;
        Context context = configuration.context;
        String name = configuration.name;
        // Version 1 callbacks: createAllTables, dropAllTables, onCreate, onOpen, and validateMigration
        // checks the schema.
        RoomOpenHelper openHelperCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets a repeated call pass over tables that already exist; id is
                // the only NOT NULL column, and AUTOINCREMENT assigns it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FinishedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `size` TEXT, `url` TEXT, `thumbnail` TEXT, `website` TEXT, `savepath` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `TabModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT ,`icon` BLOB)");
                // Room keeps its schema identity in row 42 of room_master_table. The string
                // written here equals the first hash given to RoomOpenHelper below, which Room
                // compares on open, and INSERT OR REPLACE overwrites any earlier row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a34b78d14ce4602e9949a2ffa710acf4\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the two entity tables are dropped; room_master_table stays in place.
                db.execSQL("DROP TABLE IF EXISTS `FinishedModel`");
                db.execSQL("DROP TABLE IF EXISTS `TabModel`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        // A null entry in the callback list stops dispatch with a
                        // NullPointerException rather than being skipped.
                        Objects.requireNonNull(callback);
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open database must be stored before the invalidation tracker starts and before
                // user callbacks see it.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    for (RoomDatabase.Callback callback : list) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase db) {
                // Expected FinishedModel schema: id is a NOT NULL INTEGER at primary-key position
                // 1, and every other column is nullable TEXT at position 0, meaning it is not part
                // of the key.
                HashMap finishedColumns = new HashMap(7);
                finishedColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                finishedColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                finishedColumns.put("size", new TableInfo.Column("size", "TEXT", false, 0));
                finishedColumns.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                finishedColumns.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
                finishedColumns.put("website", new TableInfo.Column("website", "TEXT", false, 0));
                finishedColumns.put("savepath", new TableInfo.Column("savepath", "TEXT", false, 0));
                // The empty sets mean no foreign keys and no indices are expected, so a table that
                // has any fails the equality check.
                TableInfo finishedExpected = new TableInfo("FinishedModel", finishedColumns, new HashSet(0), new HashSet(0));
                TableInfo finishedFound = TableInfo.read(db, "FinishedModel");
                // A mismatch aborts opening and puts both schemas in the message, so the
                // difference can be read from the log.
                if (!finishedExpected.equals(finishedFound)) {
                    throw new IllegalStateException("Migration didn't properly handle FinishedModel(com.pasificapp.video.Models.UserPrefModels.FinishedModel).\n Expected:\n"
                            + String.valueOf(finishedExpected) + "\n Found:\n" + String.valueOf(finishedFound));
                }
                HashMap tabColumns = new HashMap(3);
                tabColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                tabColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                tabColumns.put("url", new TableInfo.Column("url", "TEXT", false, 0));
                // icon is the only BLOB column, matching the CREATE statement above; a differing
                // type here also fails validation.
                tabColumns.put("icon", new TableInfo.Column("icon", "BLOB", false, 0));
                TableInfo tabExpected = new TableInfo("TabModel", tabColumns, new HashSet(0), new HashSet(0));
                TableInfo tabFound = TableInfo.read(db, "TabModel");
                if (tabExpected.equals(tabFound)) {
                    return;
                }
                throw new IllegalStateException("Migration didn't properly handle TabModel(com.pasificapp.video.Models.UserPrefModels.TabModel).\n Expected:\n"
                        + String.valueOf(tabExpected) + "\n Found:\n" + String.valueOf(tabFound));
            }
        }, "a34b78d14ce4602e9949a2ffa710acf4", "e9f44256c9a6012eb3ff29c5b2aa764e");
        // This check runs after the delegate is built but before the factory is called, so a null
        // context never reaches the SQLite helper.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelperCallback).build());
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void clearAllTables() {
        // Fails fast on the main thread before the writable database is opened, since both opening
        // and deleting can block.
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            assertNotMainThread();
            // Both DELETE statements share one transaction, so a failure in the second rolls back
            // the first.
            beginTransaction();
            database.execSQL("DELETE FROM `FinishedModel`");
            database.execSQL("DELETE FROM `TabModel`");
            setTransactionSuccessful();
        } finally {
            // Runs whether or not the deletes succeeded: the transaction is closed first, then a
            // full WAL checkpoint writes pending pages back to the main file.
            endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public InvalidationTracker createInvalidationTracker() {
        // Empty maps mean no shadow tables and no views; only the two entity tables are watched
        // for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "FinishedModel", "TabModel");
    }

    @Override
    public TabDao getTabDao() {
        TabDao tabDao;
        // Fast path with no locking once the DAO exists. The second null check inside the lock
        // stops two threads from each creating a TabDaoImpl.
        if (this.tabDao != null) {
            return this.tabDao;
        }
        synchronized (this) {
            if (this.tabDao == null) {
                this.tabDao = new TabDaoImpl(this);
            }
            tabDao = this.tabDao;
        }
        return tabDao;
    }
}
