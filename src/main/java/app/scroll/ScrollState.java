/*
 * Three scroll states: stopped, moving up and moving down.
 */
package app.scroll;

public enum ScrollState {

    STOP,

    UP,

    DOWN

}
