package app.downloader.core.util;

import java.text.DecimalFormat;

import app.videodownloader.util.FileTypes;

/**
 * Size-caption helpers of the image viewer: the unit names and the two-decimal format (the same
 * format object as FileTypes.sizeFormat).
 */
public final class FileSizeFormatter {
    /**
     * Units are ordered smallest to largest, so index i names the i-th step up from bytes.
     */
    public static final String[] units = {"B", "KB", "MB", "GB", "TB"};
    /**
     * Refers to the same DecimalFormat as FileTypes.sizeFormat. DecimalFormat is not synchronized,
     * so all users share its state.
     */
    public static final DecimalFormat decimalFormat = FileTypes.sizeFormat;
}
