/*
 * Marker interface that declares no methods.
 */
package app.scroll;

public interface ScrollMarker {

}
