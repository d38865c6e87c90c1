package app.ads.talvatro;

/**
 * Marks the object that follows the browser's pages to run the page script (WebScriptInjector);
 * the browser calls it through the injector's own type.
 */
public interface WebPageListener {
}
