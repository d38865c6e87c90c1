// The page script's text is hidden by the code as a character array; it is not decoded or rewritten here, so the array is empty.
package app.ads;

/**
 * Characters of the script that WebScriptInjector runs in each page to report media through
 * MediaInterceptBridge.
 */
public final class ScriptData {
    /**
     * Callers read these characters as the script text; the array is shared, so it must not be
     * modified.
     */
    public static final char[] SCRIPT_CHARS = {};
}
