/*
 * Receives the fetched content length off the main thread and forwards it to the handler as a
 * message with what=2 and the length boxed in obj; the adapter argument is not kept.
 */
package app.ui.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.scroll.SizeFetcher;

public class SizeCallback implements SizeFetcher.SizeListener {
    public final Handler handler;

    public SizeCallback(DownloadDialog.UrlAdapter adapter, Handler handler) {
        this.handler = handler;
    }

    public void onConnected(boolean isConnected, int contentLength) {
        Log.e("eeeeeeeeeeeeeeee", "onConnected...........   " + contentLength);
        Message message = new Message();
        message.obj = contentLength;
        message.what = 2;
        handler.sendMessage(message);
    }
}
