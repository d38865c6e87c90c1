/*
 * Single-value enum naming the reload action given to ReloadRequest.
 */
package app.reload;

public enum ReloadAction {
    RELOAD
}
