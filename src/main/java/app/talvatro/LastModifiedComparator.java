/*
 * Sorts File objects newest first by last-modified time. The fragment argument is ignored, and any
 * element that is not a File throws ClassCastException.
 */
package app.talvatro;

import java.io.File;
import java.util.Comparator;

public class LastModifiedComparator implements Comparator {
    public LastModifiedComparator(MediaDownloadFragment fragment) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        return Long.valueOf(((File) o2).lastModified()).compareTo(Long.valueOf(((File) o1).lastModified()));
    }
}
