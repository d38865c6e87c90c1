/*
 * Keeps bookmarks in one SQLite table, matched by link, and stamps each save with the current time
 * so the list can be read newest first. The constructor opens the writable database once and keeps
 * it in a public field. The other methods and ClearAllListener use that field directly. Saving
 * tries an update by link first and inserts only when no row matched, so saving the same link
 * again refreshes its title and time instead of adding a second row.
 */
package app.bookmark;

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

public class BookmarkDatabase extends SQLiteOpenHelper {
    /**
     * Opened once in the constructor and shared; ClearAllListener runs raw SQL on it.
     */
    public SQLiteDatabase database;

    public BookmarkDatabase(Context context) {
        super(context, "bookmark.db", null, 1);
        this.database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE visited_pages1 (title TEXT, link TEXT,image BLOB, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveBookmark(BookmarkItem bookmarkItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", bookmarkItem.title);
        contentValues.put("link", bookmarkItem.link);
        // The fields are numeric and fixed-width, ordered from year down to milliseconds, so
        // sorting this text column also sorts by time.
        contentValues.put("time", new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        // update returns how many rows changed; zero means the link is new, and only then does an
        // insert follow.
        if (this.database.update("visited_pages1", contentValues, "link = ?", new String[]{String.valueOf(bookmarkItem.link)}) <= 0) {
            this.database.insert("visited_pages1", null, contentValues);
        }
    }

    public void deleteBookmark(String link) {
        // Removes every row with this link; String.valueOf turns a null link into the text "null".
        this.database.delete("visited_pages1", "link = ?", new String[]{String.valueOf(link)});
    }

    public List<BookmarkItem> getBookmarks() {
        // Reads only title and link, ordered by save time descending.
        Cursor query = this.database.query("visited_pages1", new String[]{"title", "link"}, null, null, null, null, "time DESC");
        ArrayList<BookmarkItem> arrayList = new ArrayList<>();
        while (query.moveToNext()) {
            BookmarkItem bookmarkItem = new BookmarkItem();
            bookmarkItem.title = query.getString(query.getColumnIndex("title"));
            bookmarkItem.link = query.getString(query.getColumnIndex("link"));
            arrayList.add(bookmarkItem);
        }
        query.close();
        return arrayList;
    }
}
