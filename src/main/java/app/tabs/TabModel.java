/*
 * One tab's row in the TabModel table: its id key, title, URL and icon image bytes.
 */
package app.tabs;

import java.io.Serializable;

public class TabModel implements Serializable {

    public int id;

    public String title;
    public String url;
    public byte[] icon;
}
