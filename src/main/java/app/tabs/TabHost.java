/*
 * Marker interface with no methods; the tab listeners cast the host to Main_Activity.
 */
package app.tabs;

public interface TabHost {

}
