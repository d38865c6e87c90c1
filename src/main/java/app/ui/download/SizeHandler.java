/*
 * Handler that, for a what=2 message, formats the byte count carried in obj with
 * Formatter.formatShortFileSize and shows it in the row's size view; it ignores other messages.
 */
package app.ui.download;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.widget.TextView;

public class SizeHandler extends Handler {
    public final DownloadDialog.UrlAdapter adapter ;
    public final TextView sizeView;

    public SizeHandler(DownloadDialog.UrlAdapter adapter, TextView sizeView) {
        super();
        this.adapter = adapter;
        this.sizeView = sizeView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 2) {
            // obj holds a boxed Integer, so it is turned into text and parsed back as a long for
            // the formatter.
            sizeView.setText(Formatter.formatShortFileSize(adapter.downloadDialog.context,
                    Long.parseLong(String.valueOf(message.obj))));
        }
    }
}
