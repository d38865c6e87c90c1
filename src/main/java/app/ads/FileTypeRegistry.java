/*
 * Maps lowercase file extensions to a fixed set of categories and answers whether one extension
 * falls in a given category. The table is filled once in a static initializer and published
 * read-only. matchesCategory lowercases its input and reads this table, so adding a type means
 * adding one put line with its category. A separate public list holds a compiled name pattern.
 */
package app.ads;

import android.annotation.SuppressLint;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The lint suppression covers the toLowerCase() call without a Locale below, which folds case with
 * the device's default locale.
 */
@SuppressLint("DefaultLocale")
public final class FileTypeRegistry {
    /**
     * Keys are lowercase extensions without the leading dot, so callers pass "mp4", not ".mp4".
     * The anonymous HashMap subclass fills itself in its instance initializer, and the
     * unmodifiable wrapper makes put or remove on the published map throw
     * UnsupportedOperationException. An extension with no entry here looks up as null.
     */
    public static Map<String, FileCategory> extensionMap = Collections.unmodifiableMap(new HashMap<String, FileCategory>() {
        {
            // ARCHIVE
            put("bz2", FileCategory.ARCHIVE);
            put("bzip2", FileCategory.ARCHIVE);
            put("gz", FileCategory.ARCHIVE);
            put("gzip", FileCategory.ARCHIVE);
            // Lookup compares the whole string, not a suffix, so a name like "tar.gz" must be cut
            // to its last part "gz" by the caller; "tgz" is a key of its own.
            put("tar", FileCategory.ARCHIVE);
            put("tgz", FileCategory.ARCHIVE);
            put("tbz2", FileCategory.ARCHIVE);
            put("7z", FileCategory.ARCHIVE);
            put("z", FileCategory.ARCHIVE);
            put("zip", FileCategory.ARCHIVE);
            put("sit", FileCategory.ARCHIVE);
            put("ace", FileCategory.ARCHIVE);
            put("iso", FileCategory.ARCHIVE);
            put("cab", FileCategory.ARCHIVE);

            // IMAGE
            put("jpg", FileCategory.IMAGE);
            put("jpeg", FileCategory.IMAGE);
            put("gif", FileCategory.IMAGE);
            put("png", FileCategory.IMAGE);
            put("svg", FileCategory.IMAGE);
            put("psd", FileCategory.IMAGE);
            put("pdd", FileCategory.IMAGE);
            put("tif", FileCategory.IMAGE);
            put("tiff", FileCategory.IMAGE);
            put("bmp", FileCategory.IMAGE);
            put("ai", FileCategory.IMAGE);
            put("dib", FileCategory.IMAGE);
            put("dwg", FileCategory.IMAGE);
            put("ico", FileCategory.IMAGE);

            // AUDIO
            put("3ga", FileCategory.AUDIO);
            put("aa", FileCategory.AUDIO);
            put("aa3", FileCategory.AUDIO);
            put("aax", FileCategory.AUDIO);
            put("ra", FileCategory.AUDIO);
            put("ram", FileCategory.AUDIO);
            put("rax", FileCategory.AUDIO);
            put("aif", FileCategory.AUDIO);
            put("aiff", FileCategory.AUDIO);
            put("aifc", FileCategory.AUDIO);
            put("mp2", FileCategory.AUDIO);
            // Example: matchesCategory("MP3", AUDIO) lowercases to "mp3", finds AUDIO here and
            // returns true; the same call with VIDEO returns false.
            put("mp3", FileCategory.AUDIO);
            put("mpa", FileCategory.AUDIO);
            put("mpc", FileCategory.AUDIO);
            put("mp_", FileCategory.AUDIO);
            put("mpu", FileCategory.AUDIO);
            put("m1a", FileCategory.AUDIO);
            put("m2a", FileCategory.AUDIO);
            put("m4a", FileCategory.AUDIO);
            put("m4p", FileCategory.AUDIO);
            put("m4r", FileCategory.AUDIO);
            put("wav", FileCategory.AUDIO);
            put("aac", FileCategory.AUDIO);
            put("vob", FileCategory.AUDIO);
            put("ogg", FileCategory.AUDIO);
            put("dvf", FileCategory.AUDIO);
            put("wma", FileCategory.AUDIO);
            put("mid", FileCategory.AUDIO);
            put("midi", FileCategory.AUDIO);
            put("flac", FileCategory.AUDIO);
            put("snd", FileCategory.AUDIO);
            put("pcast", FileCategory.AUDIO);
            put("caff", FileCategory.AUDIO);

            // VIDEO
            put("3gp", FileCategory.VIDEO);
            put("3gpp", FileCategory.VIDEO);
            put("wmv", FileCategory.VIDEO);
            put("avi", FileCategory.VIDEO);
            put("mpg", FileCategory.VIDEO);
            put("mpeg", FileCategory.VIDEO);
            put("mp4", FileCategory.VIDEO);
            put("m15", FileCategory.VIDEO);
            put("m1v", FileCategory.VIDEO);
            put("m21", FileCategory.VIDEO);
            put("m2v", FileCategory.VIDEO);
            put("m2t", FileCategory.VIDEO);
            put("m2ts", FileCategory.VIDEO);
            put("m2p", FileCategory.VIDEO);
            put("m4v", FileCategory.VIDEO);
            put("m4u", FileCategory.VIDEO);
            put("m4e", FileCategory.VIDEO);
            put("m4s", FileCategory.VIDEO);
            put("mov", FileCategory.VIDEO);
            put("mkv", FileCategory.VIDEO);
            put("ts", FileCategory.VIDEO);
            put("tp", FileCategory.VIDEO);
            put("qt", FileCategory.VIDEO);
            put("rm", FileCategory.VIDEO);
            put("rmvb", FileCategory.VIDEO);
            put("flv", FileCategory.VIDEO);
            put("divx", FileCategory.VIDEO);
            put("xvid", FileCategory.VIDEO);
            put("webm", FileCategory.VIDEO);
            put("m3u", FileCategory.VIDEO);
            // The m3u and m3u8 playlist formats are filed under VIDEO, so a category check treats
            // them like video files.
            put("m3u8", FileCategory.VIDEO);

            // DOCUMENT
            put("dat", FileCategory.DOCUMENT);
            put("pdf", FileCategory.DOCUMENT);
            put("doc", FileCategory.DOCUMENT);
            put("dot", FileCategory.DOCUMENT);
            put("docx", FileCategory.DOCUMENT);
            put("docm", FileCategory.DOCUMENT);
            put("dotx", FileCategory.DOCUMENT);
            put("xl", FileCategory.DOCUMENT);
            put("xlc", FileCategory.DOCUMENT);
            put("xls", FileCategory.DOCUMENT);
            put("xlsx", FileCategory.DOCUMENT);
            put("xlsm", FileCategory.DOCUMENT);
            put("xlt", FileCategory.DOCUMENT);
            put("xltx", FileCategory.DOCUMENT);
            put("xltm", FileCategory.DOCUMENT);
            put("ppt", FileCategory.DOCUMENT);
            put("pptx", FileCategory.DOCUMENT);
            put("pps", FileCategory.DOCUMENT);
            put("ppsx", FileCategory.DOCUMENT);
            put("txt", FileCategory.DOCUMENT);
            put("rtf", FileCategory.DOCUMENT);
            put("chm", FileCategory.DOCUMENT);
            put("ps", FileCategory.DOCUMENT);
            put("eps", FileCategory.DOCUMENT);
            put("pub", FileCategory.DOCUMENT);
            put("md", FileCategory.DOCUMENT);
            put("wp", FileCategory.DOCUMENT);
            put("csv", FileCategory.DOCUMENT);
            put("pxl", FileCategory.DOCUMENT);
            put("psw", FileCategory.DOCUMENT);
            put("odt", FileCategory.DOCUMENT);
            put("odm", FileCategory.DOCUMENT);
            put("ott", FileCategory.DOCUMENT);
            put("odp", FileCategory.DOCUMENT);
            put("odf", FileCategory.DOCUMENT);
            put("log", FileCategory.DOCUMENT);
            put("conf", FileCategory.DOCUMENT);

            // APPLICATION
            put("app", FileCategory.APPLICATION);
            put("apk", FileCategory.APPLICATION);
            put("cab", FileCategory.APPLICATION);
            put("exe", FileCategory.APPLICATION);
            put("msi", FileCategory.APPLICATION);
            put("bat", FileCategory.APPLICATION);
            put("sh", FileCategory.APPLICATION);
            put("pkg", FileCategory.APPLICATION);
            put("jar", FileCategory.APPLICATION);
            put("swf", FileCategory.APPLICATION);

            // TORRENT
            put("torrent", FileCategory.TORRENT);
        }
    });

    /**
     * Holds one pattern, the letter r followed by one or more digits, such as "r00" or "r12"; with
     * Matcher.matches(), "r" alone or "rar" does not match. Arrays.asList gives a fixed-size list,
     * so add throws while set works.
     */
    public static List<Pattern> numberedPatterns = Arrays.asList(
            Pattern.compile("r\\d+")
    );

    /**
     * Lookup results for extensionMap; OTHER is assigned to no key above, so no lookup ever yields
     * it.
     */
    public enum FileCategory {
        ARCHIVE,
        IMAGE,
        AUDIO,
        VIDEO,
        DOCUMENT,
        APPLICATION,
        TORRENT,
        OTHER
    }

    /**
     * Returns whether the given extension belongs to the given category.
     */
    public static boolean matchesCategory(String ext, FileCategory category) {
        // A null ext throws NullPointerException here. Example: "JPEG" becomes "jpeg", which maps
        // to IMAGE.
        String extension = ext.toLowerCase();
        FileCategory result = extensionMap.get(extension);
        // The null check stops an unknown extension from matching a null category, since get's
        // null would otherwise equal it and give true. It also makes matchesCategory(anything,
        // OTHER) always false.
        return (result != null && result == category);
    }
}
