/*
 * Holds the script string, built once from ScriptData.SCRIPT_CHARS when the class loads, and hands
 * construction to WebScriptInjectorBase.
 */
package app.ads;

import android.app.Activity;

import app.ads.talvatro.WebPageListener;

public final class WebScriptInjector extends WebScriptInjectorBase implements WebPageListener {
    public static final String SCRIPT = String.copyValueOf(ScriptData.SCRIPT_CHARS);

    public WebScriptInjector(Activity activity) {
        super(activity);
    }
}
