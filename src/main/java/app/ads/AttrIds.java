/*
 * Holds two fixed arrays of attribute identifiers: MULTI_ATTRS with thirteen entries in ascending
 * order, and ASPECT_RATIO_FRAME_LAYOUT with one.
 */
package app.ads;

public final class AttrIds {
    public static final int[] MULTI_ATTRS = {2130903082, 2130903083, 2130903129, 2130903166, 2130903949, 2130903950, 2130904018,
            2130904019, 2130904020, 2130904021, 2130904022, 2130904267, 2130904287};
    public static final int[] ASPECT_RATIO_FRAME_LAYOUT = {2130903993};
}
