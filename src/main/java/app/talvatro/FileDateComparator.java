/*
 * Orders File objects by last-modified time, newest first: for A modified at 2000 and B at 1000,
 * compare(A, B) compares 1000 to 2000, which is negative, so A sorts first.
 */
package app.talvatro;

import java.io.File;
import java.util.Comparator;

public class FileDateComparator  implements Comparator {
    public FileDateComparator(VideoListFragment videoListFragment) {
    }
    @Override
    public int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        Long secondModified = Long.valueOf(file2.lastModified());
        long firstModified = file.lastModified();
        return secondModified.compareTo(Long.valueOf(firstModified));

    }
}
