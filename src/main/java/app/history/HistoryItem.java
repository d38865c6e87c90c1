/*
 * Plain holder for one history entry: page title, URL and date string.
 */
package app.history;

public class HistoryItem {

    public String title;

    public String url;

    public String date;
}
