package app.talvatro;

import android.webkit.ConsoleMessage;

// Lookup table indexed by ConsoleMessage.MessageLevel ordinal.
public class ConsoleMessageLevelMap {

    /**
     * Sized to the number of MessageLevel values; every entry stays 0 because nothing fills it
     * here.
     */
    public static final int[] levelOrdinals;

    static {
        levelOrdinals = new int[ConsoleMessage.MessageLevel.values().length];
    }
}
