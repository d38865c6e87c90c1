/*
 * Built from a ReloadAction; the constructor ignores its argument and stores nothing.
 */
package app.reload;

public class ReloadRequest {

    public ReloadRequest(ReloadAction action) {

    }
}
