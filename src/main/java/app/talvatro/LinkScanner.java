package app.talvatro;

import android.webkit.MimeTypeMap;

/**
 * Link helpers of the browser's media detection.
 */
public class LinkScanner {

    /** Reads the file extension of a link (used by M3u8CheckTask). */
    public static class UrlResolver {

        /** "https://x/a/b.m3u8?t=1" gives "m3u8"; a link with no extension gives "". */
        public String getExtension(String url) {
            // MimeTypeMap drops the query and the fragment first, so "?t=1" does not affect the
            // result.
            return MimeTypeMap.getFileExtensionFromUrl(url);
        }
    }
}
