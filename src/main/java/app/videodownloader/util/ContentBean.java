/*
 * Serializable holder pairing a title string with a list of item strings.
 */
package app.videodownloader.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentBean implements Serializable {
    public String title;
    public List<String> items = new ArrayList<>();
}
