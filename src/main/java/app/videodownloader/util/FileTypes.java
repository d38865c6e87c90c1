package app.videodownloader.util;

import java.text.DecimalFormat;

public class FileTypes {
    /**
     * Lowercase extensions without a leading dot, so callers must strip the dot before comparing.
     */
    public static final String[] MEDIA_EXTENSIONS = {"apk", "xapk", "zip", "mp4", "m3u8", "3gp", "vob", "mpeg", "mov", "mpg", "mp3", "m4a", "aac", "ts", "jpg", "webp"};
    public static final String[] STREAMING_EXTENSIONS = {"mp4", "m3u8", "3gp", "vob", "mpeg", "mov", "mpg", "ts"};
    /**
     * Keeps at most two decimals, for example 12.3456 formats as "12.35" and 3.0 as "3".
     */
    public static final DecimalFormat sizeFormat = new DecimalFormat("#.##");
}
