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

    /** Whether the file name ends in one of STREAMING_EXTENSIONS (any case). */
    public static boolean isStreamingFile(String name) {
        return hasExtension(name, STREAMING_EXTENSIONS);
    }

    /** Whether the file name ends in one of MEDIA_EXTENSIONS (any case). */
    public static boolean isMediaFile(String name) {
        return hasExtension(name, MEDIA_EXTENSIONS);
    }

    private static boolean hasExtension(String name, String[] extensions) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        for (String ext : extensions) {
            if (ext.equals(extension)) {
                return true;
            }
        }
        return false;
    }
}
