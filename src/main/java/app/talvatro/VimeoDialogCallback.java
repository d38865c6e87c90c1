package app.talvatro;

import app.ui.download.DownloadDialog;

/**
 * The download dialog's callback for a Vimeo video: it holds the request callback it is built
 * with and adds no behaviour of its own.
 */
public class VimeoDialogCallback implements DownloadDialog.DialogCallback {

    /**
     * The Vimeo request callback is kept in this field and nothing else is done with it.
     */
    public final VimeoResponseCallback vimeoCallback;

    public VimeoDialogCallback(VimeoResponseCallback vimeoResponseCallback) {
        this.vimeoCallback = vimeoResponseCallback;
    }
}
