/*
 * Stores the app's data in one SQLite file: download records, a queue table with the same columns,
 * bookmarks, and grabbed links. Callers share one helper through getInstance, and each method
 * opens the readable or writable database itself and runs one query or write. For downloads,
 * key_down_id is the lookup key: getDownloadById and the update branch of saveDownload match on
 * it. The list and count methods skip rows whose key_down_id is 0. The list, count and save
 * methods print exceptions and fall back to an empty list, 0, or no write. clearGrabs closes the
 * shared database, which the next read or write reopens.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveria.videodownloader.Modals.Download_Modal;
import com.dalveria.videodownloader.Modals.Video_Item;

import java.util.ArrayList;
import java.util.List;

public class DownloadDatabase extends SQLiteOpenHelper {
    /**
     * Shared helper, created on the first getInstance call; it is public and not final, so code
     * outside this class can also assign it.
     */
    public static DownloadDatabase instance;

    /**
     * Opens the file at schema version 7; when an installed file has a lower version,
     * SQLiteOpenHelper runs onUpgrade on the next open.
     */
    public DownloadDatabase(Context context) {
        super(context, "videodownloader.db", null, 7);
    }

    /**
     * Synchronized so that two threads calling at once cannot create two helpers. Only the context
     * from the first call is used; later contexts are ignored once instance is set.
     */
    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null)
            instance = new DownloadDatabase(context);

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key_is_in_pause is declared TEXT, but the reads call getInt on it and the active queries
        // compare it to 0.
        db.execSQL("CREATE TABLE if not exists downloadFileDetails ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key_name TEXT, key_icon TEXT, key_url TEXT, key_down_id NUMERIC, key_total_size NUMERIC, key_current_size NUMERIC, key_percent NUMERIC, key_progress NUMERIC, key_speed NUMERIC, key_is_in_pause TEXT, key_file_location TEXT, key_last_modification TEXT)");
        // Same columns as downloadFileDetails; no method in this class reads or writes this table.
        db.execSQL("CREATE TABLE if not exists queDownloadFileDetails ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key_name TEXT, key_icon TEXT, key_url TEXT, key_down_id NUMERIC, key_total_size NUMERIC, key_current_size NUMERIC, key_percent NUMERIC, key_progress NUMERIC, key_speed NUMERIC, key_is_in_pause TEXT, key_file_location TEXT, key_last_modification TEXT)");
        // The bookmark table is never dropped in onUpgrade, so its rows survive schema changes.
        db.execSQL("CREATE TABLE if not exists bookmark ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key_name TEXT, key_url TEXT, key_favicon TEXT)");
        db.execSQL("CREATE TABLE if not exists grab ( dw_id INTEGER PRIMARY KEY AUTOINCREMENT, dw_name TEXT, dw_type TEXT, dw_link TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade from below 7, for example 6 to 7, drops the downloads, queue and grab tables
        // and loses their rows, while bookmarks are kept. An upgrade from 7 to a later version
        // drops nothing.
        if (oldVersion < 7) {
            db.execSQL("DROP TABLE IF EXISTS downloadFileDetails");
            db.execSQL("DROP TABLE IF EXISTS queDownloadFileDetails");
            db.execSQL("DROP TABLE IF EXISTS grab");
        }
        // Recreates the dropped tables; "if not exists" leaves the bookmark table and any table
        // that was not dropped untouched.
        onCreate(db);
    }

    public List<Download_Modal> getDownloads(){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        List<Download_Modal> downloads = new ArrayList<>();
        try {
            // Newest first by _id. Rows with key_down_id 0 are left out.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM downloadFileDetails WHERE key_down_id!=0 ORDER BY _id DESC ",null);
            // With no matching rows the loop is skipped, and the method returns an empty list.
            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                do {
                    // Arguments follow Download_Modal's constructor order; the sizes, percent,
                    // progress, speed and pause flag are all read as int.
                    downloads.add(new Download_Modal(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("key_name")),
                            cursor.getString(cursor.getColumnIndex("key_icon")),
                            cursor.getString(cursor.getColumnIndex("key_url")),
                            cursor.getInt(cursor.getColumnIndex("key_down_id")),
                            cursor.getInt(cursor.getColumnIndex("key_total_size")),
                            cursor.getInt(cursor.getColumnIndex("key_current_size")),
                            cursor.getInt(cursor.getColumnIndex("key_percent")),
                            cursor.getInt(cursor.getColumnIndex("key_progress")),
                            cursor.getInt(cursor.getColumnIndex("key_speed")),
                            cursor.getInt(cursor.getColumnIndex("key_is_in_pause")),
                            cursor.getString(cursor.getColumnIndex("key_file_location")),
                            cursor.getString(cursor.getColumnIndex("key_last_modification")))
                    );
                }while (cursor.moveToNext());
                cursor.close();
            } else {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rows added before the exception are discarded, so the caller gets either every row
            // or none.
            downloads = new ArrayList<>();
        }
        return downloads;
    }

    /**
     * Looks up by key_down_id, not _id. It never returns null: with no row, or on an error, the
     * caller gets the default new Download_Modal(). If several rows share the id, the loop keeps
     * the last one.
     */
    public Download_Modal getDownloadById(int id) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = null;
        Download_Modal download = new Download_Modal();
        try {
            if (!sqLiteDatabase.isOpen()) {
                sqLiteDatabase = getReadableDatabase();
            }
            // The int is bound as text; for example id 42 becomes the argument "42".
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM downloadFileDetails WHERE key_down_id=?",new String[]{id+""});
            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                do {
                    download = new Download_Modal(
                    cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("key_name")),
                            cursor.getString(cursor.getColumnIndex("key_icon")),
                            cursor.getString(cursor.getColumnIndex("key_url")),
                            cursor.getInt(cursor.getColumnIndex("key_down_id")),
                            cursor.getInt(cursor.getColumnIndex("key_total_size")),
                            cursor.getInt(cursor.getColumnIndex("key_current_size")),
                            cursor.getInt(cursor.getColumnIndex("key_percent")),
                            cursor.getInt(cursor.getColumnIndex("key_progress")),
                            cursor.getInt(cursor.getColumnIndex("key_speed")),
                            cursor.getInt(cursor.getColumnIndex("key_is_in_pause")),
                            cursor.getString(cursor.getColumnIndex("key_file_location")),
                            cursor.getString(cursor.getColumnIndex("key_last_modification"))
                    );
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return download;
    }

    /**
     * With update true, every row whose key_down_id equals id gets all twelve columns rewritten.
     * If no row matches, nothing changes and nothing is inserted. With update false, id is ignored
     * and the row's key_down_id comes from download.getDownloadId().
     */
    public void saveDownload(int id, Download_Modal download, boolean update) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("key_name", download.getName());
            cv.put("key_icon", download.getIcon());
            cv.put("key_url", download.getUrl());
            cv.put("key_down_id", download.getDownloadId());
            cv.put("key_total_size", download.getTotalSize());
            cv.put("key_current_size", download.getCurrentSize());
            cv.put("key_percent", download.getPercent());
            cv.put("key_progress", download.getProgress());
            cv.put("key_speed", download.getSpeed());
            cv.put("key_is_in_pause", download.getIsInPause());
            cv.put("key_file_location", download.getLocalFilePath());
            cv.put("key_last_modification", download.getLastModification());
            if (update) {
                sqLiteDatabase.update("downloadFileDetails", cv,"key_down_id=?",new String[] {id+""});
            } else {
                sqLiteDatabase.insert("downloadFileDetails", null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Download_Modal> getActiveDownloadList() {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        List<Download_Modal> downloads = new ArrayList<>();
        try {
            // No ORDER BY, so the row order is whatever SQLite returns.
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM downloadFileDetails WHERE key_down_id!=0 AND key_is_in_pause==0",null);
            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                do {
                    downloads.add(new Download_Modal(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("key_name")),
                            cursor.getString(cursor.getColumnIndex("key_icon")),
                            cursor.getString(cursor.getColumnIndex("key_url")),
                            cursor.getInt(cursor.getColumnIndex("key_down_id")),
                            cursor.getInt(cursor.getColumnIndex("key_total_size")),
                            cursor.getInt(cursor.getColumnIndex("key_current_size")),
                            cursor.getInt(cursor.getColumnIndex("key_percent")),
                            cursor.getInt(cursor.getColumnIndex("key_progress")),
                            cursor.getInt(cursor.getColumnIndex("key_speed")),
                            cursor.getInt(cursor.getColumnIndex("key_is_in_pause")),
                            cursor.getString(cursor.getColumnIndex("key_file_location")),
                            cursor.getString(cursor.getColumnIndex("key_last_modification")))
                    );
                }while (cursor.moveToNext());
                cursor.close();
            } else {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloads = new ArrayList<>();
        }
        return downloads;
    }

    // true when no grab row has this link yet
    public boolean isNewLink(String url){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        boolean isNew;
        // The link must match exactly. Exceptions are not caught here and reach the caller.
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM grab WHERE dw_link=?", new String[] {url});
        // moveToFirst returns false on an empty cursor, so no matching row gives true.
        isNew = !c.moveToFirst();
        c.close();
        return isNew;
    }

    // true when no download row has this name yet
    public boolean isNewName(String name){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        boolean isNew;
        // SQLite compares TEXT with '=' case-sensitively by default, so "Clip" and "clip" count as
        // different names.
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM downloadFileDetails WHERE key_name=?", new String[] {name});
        isNew = !c.moveToFirst();
        c.close();
        return isNew;
    }

    public int countGrabs(){
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            // count(*) always returns one row, even for an empty table, so moveToFirst succeeds
            // and getInt(0) reads 0.
            Cursor c = sqLiteDatabase.rawQuery("select count(*) from grab", null);
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public int countActiveDownloads(){
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            // Uses the same filter as getActiveDownloadList, so this count matches that list's
            // size.
            Cursor c = sqLiteDatabase.rawQuery("select count(*) from downloadFileDetails where key_down_id!=0 and key_is_in_pause==0", null);
            c.moveToFirst();
            int count = c.getInt(0);
            c.close();
            return count;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public List<Video_Item> getVideoItems(){
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        List<Video_Item> videoItems = new ArrayList<>();
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM grab ORDER BY dw_id DESC ",null);
            if (cursor != null && cursor.getCount() > 0){
                cursor.moveToFirst();
                do {
                    videoItems.add(new Video_Item(
                            cursor.getInt(cursor.getColumnIndex("dw_id")),
                            cursor.getString(cursor.getColumnIndex("dw_name")),
                            cursor.getString(cursor.getColumnIndex("dw_type")),
                            cursor.getString(cursor.getColumnIndex("dw_link")))
                    );
                }while (cursor.moveToNext());
                cursor.close();
            } else {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            videoItems = new ArrayList<>();
        }
        return videoItems;
    }

    /**
     * Adds one grabbed link; getVideoItems lists it first.
     */
    public void addVideoItem(String name, String type, String link) {
        // Inserts with no duplicate check; isNewLink is the separate check for an existing link.
        // SQLiteDatabase.insert reports a failure by returning -1 rather than throwing.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("dw_name", name);
        cv.put("dw_type", type);
        cv.put("dw_link", link);
        sqLiteDatabase.insert("grab", null, cv);
    }

    /**
     * Deletes every grab row and closes the database on both the success and the error path; the
     * next getReadableDatabase or getWritableDatabase call reopens it.
     */
    public void clearGrabs(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try {
            sqLiteDatabase.delete("grab",null,null);
            sqLiteDatabase.close();
        }catch (Exception e){
            e.printStackTrace();
            sqLiteDatabase.close();
        }
    }

}
