package app.scroll;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs on a worker thread: asks the server for the length of one link (a HEAD request) and
 * reports it to the listener. A failed request reports false and -1.
 */
public class SizeFetcher implements Runnable {
    public final String url;
    public final SizeListener listener;

    public SizeFetcher(String url, SizeListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.connect();
            // Any 2xx status counts as success: 206 / 100 = 2, while 304 / 100 = 3 and 404 / 100 =
            // 4.
            boolean ok = connection.getResponseCode() / 100 == 2;
            // The listener runs on this worker thread. A length of -1 can also arrive with true,
            // when the server sends no length.
            listener.onConnected(ok, ok ? connection.getContentLength() : -1);
        } catch (Exception e) {
            listener.onConnected(false, -1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface SizeListener {
        void onConnected(boolean isConnected, int contentLength);
    }
}
