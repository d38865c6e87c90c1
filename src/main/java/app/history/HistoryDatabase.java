package app.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * SQLite store for visited pages, built like BookmarkDatabase: one row per link, table
 * visited_pages. The browser adds a row when a page loads; the history screens list, delete and
 * clear them.
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    public SQLiteDatabase database;

    public HistoryDatabase(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version number changes no existing
        // table.
        super(context, "history.db", null, 1);
        // Opened once and kept for every call; this runs on the constructing thread and may create
        // the file.
        this.database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE visited_pages (title TEXT, link TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Records a visit. An earlier row of the same link is replaced, so the page moves to the top
     * of the list instead of appearing twice.
     */
    public void addHistory(String title, String url) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("link", url);
        // Locale.US keeps the digits and separators fixed whatever the device locale.
        contentValues.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().getTime()));
        // Deleting before inserting gives the link a new, higher rowid, which getAllHistory sorts
        // on.
        this.database.delete("visited_pages", "link = ?", new String[]{String.valueOf(url)});
        this.database.insert("visited_pages", null, contentValues);
    }

    /**
     * Returns the visited pages newest first (a new row always gets the highest rowid). An empty
     * table gives an empty list.
     */
    public List<HistoryItem> getAllHistory() {
        Cursor query = this.database.query("visited_pages", new String[]{"title", "link", "time"}, null, null, null, null, "rowid DESC");
        ArrayList<HistoryItem> arrayList = new ArrayList<>();
        while (query.moveToNext()) {
            HistoryItem historyItem = new HistoryItem();
            historyItem.title = query.getString(query.getColumnIndex("title"));
            historyItem.url = query.getString(query.getColumnIndex("link"));
            historyItem.date = query.getString(query.getColumnIndex("time"));
            arrayList.add(historyItem);
        }
        query.close();
        return arrayList;
    }

    public void deleteHistory(String url) {
        // Removes every row holding this exact link; an unknown link deletes nothing.
        this.database.delete("visited_pages", "link = ?", new String[]{String.valueOf(url)});
    }

    public void clearAll() {
        // A null where-clause deletes every row, but the table itself remains.
        this.database.delete("visited_pages", null, null);
    }
}
