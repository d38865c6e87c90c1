/*
 * Raw-typed Comparator whose elements must be File objects, or compare throws ClassCastException.
 */
package app.talvatro;

import java.io.File;
import java.util.Comparator;

// Sorts files newest first by last-modified time.
public class FileModifiedComparator implements Comparator {
    public FileModifiedComparator( ImageDownloadFragment host) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // The swapped arguments give descending order. With a modified at 100 and b at 200,
        // compare(a, b) is positive, so b sorts first.
        return Long.valueOf(((File) obj2).lastModified()).compareTo(Long.valueOf(((File) obj).lastModified()));
    }
}
