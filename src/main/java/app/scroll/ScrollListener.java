/*
 * Callback for vertical scroll deltas with forced-direction flags, for scroll resets and for
 * ScrollState changes.
 */
package app.scroll;

public interface ScrollListener {

    void onScrolled(int dyInPx, boolean forceScrollDown, boolean forceScrollUp);

    void onScrollReset();

    void onScrollStateChanged(ScrollState newState);

}
