/*
 * Holds one bookmark's title and link as read from the database.
 */
package app.bookmark;

public class BookmarkItem {

    public String title;
    public String link;
}
