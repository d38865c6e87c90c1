package app.talvatro;

import app.ui.download.DownloadDialog;

/**
 * Holds the callback it is built with; it adds no behaviour of its own.
 */
public class ControllerHolder implements DownloadDialog.DialogCallback {

    public final VimeoResponseCallback vc;

    public ControllerHolder(VimeoResponseCallback vimeoResponseCallback) {
        this.vc = vimeoResponseCallback;
    }
}
