/*
 * Looks up downloadable stream links and a title for a video page URL off the main thread.
 * onPreExecute cancels the task unless the URL contains "video". doInBackground rewrites the URL
 * into a JSON metadata request, fetches it, and fills a quality-to-URL map and the title.
 * onPostExecute passes the map and the title to the callback. The map and the title are the state
 * shared between the background step and the main-thread steps.
 */
package f.d.a.download;

import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VideoInfoTask extends AsyncTask<Void, Void, Void> {
    /**
     * When true, the callback is skipped if no stream links were found.
     */
    public boolean fromDownloadManager;
    /**
     * Maps a label ("Download", "240p" up to "1080p") to a stream URL; filled in doInBackground
     * and read in onPostExecute.
     */
    public HashMap<String, String> mVideosList;
    public VideoInfoCallback mCallback;
    public String title = "";
    public String url = "";

    /**
     * Only stores the arguments; no request is made until the task is executed.
     */
    public VideoInfoTask(String videoUrl, boolean downloadManager, VideoInfoCallback callback) {

        Log.e(" hhhh ","dddd....))))))z ::: " + videoUrl );
        url = videoUrl;
        fromDownloadManager = downloadManager;
        mCallback = callback;
        mVideosList = new HashMap<>();
    }

    @Override
    public void onPreExecute() {
        if (!url.contains("video")) {
            // A task cancelled here never runs doInBackground, and AsyncTask calls onCancelled
            // instead of onPostExecute, so the callback is never reached.
            this.cancel(true);
        } else {
            mVideosList.clear();
            super.onPreExecute();
        }

    }

    @Override
    public Void doInBackground(Void... params) {
        DefaultHttpClient client;
        HttpGet request;
        String content = null;
        Log.e(" hhhh ","dddd.....doInBackground :::  ");
        if (url.contains("playlist")) {
            Log.e(" hhhh ","dddd.....mUrl :::  " + url);
            // Playlist URLs have their query dropped; one without "?" is kept whole.
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        // "/json/" goes where the path starts, right after the host (or at the end when there is
        // no path).
        int pathStart = url.indexOf("/", url.indexOf("//") + 2);
        urlBuilder.insert(pathStart < 0 ? url.length() : pathStart, "/json/");
        urlBuilder.append("?fields=title," + "stream_h264_sd_url," + "stream_h264_hq_url," +
                "stream_h264_url," + "stream_h264_hd_url");
        String reqUrl = new String(urlBuilder);

        try {
            client = new DefaultHttpClient();
            request = new HttpGet(reqUrl);
            HttpResponse response = client.execute(request);
            HttpEntity httpEntity = response.getEntity();
            // Any network or read failure is caught and logged, leaving content null so that no
            // links or title are set.
            content = EntityUtils.toString(httpEntity, "UTF-8");
        } catch (Exception e) {
            Log.e(" hhhh ","videourl" +e );
        }
        Log.e(" hhhh ","videourl" +content );

        Log.e(" hhhh ","dddd.....remoteContent :::  " + content );
        // Missing or empty content leaves the map empty and the title at its initial value.
        if (content == null || content.isEmpty()) {
            Log.e(" hhhh ","videourlnull");
        } else {
            try {
                JSONObject json = new JSONObject(content);
                Log.e(" hhhh ","dddd.....jSONObject :::  " + json );
                // A field is taken only if it is present and its value is not the text "null",
                // which getString also returns for a JSON null.
                if (json.has("stream_h264_sd_url") && !json.getString("stream_h264_sd_url").equalsIgnoreCase("null")) {
                    mVideosList.put("Download", json.getString("stream_h264_sd_url"));
                    Log.e(" hhhh ","dddd.....mVideosList :::  " + mVideosList);
                }
                if (json.has("stream_h264_ld_url") && !json.getString("stream_h264_ld_url").equalsIgnoreCase("null")) {
                    mVideosList.put("240p", json.getString("stream_h264_ld_url"));
                }
                if (json.has("stream_h264_url") && !json.getString("stream_h264_url").equalsIgnoreCase("null")) {
                    mVideosList.put("380p", json.getString("stream_h264_url"));
                }
                if (json.has("stream_h264_hq_url") && !json.getString("stream_h264_hq_url").equalsIgnoreCase("null")) {
                    mVideosList.put("480p", json.getString("stream_h264_hq_url"));
                }
                if (json.has("stream_h264_hd_url") && !json.getString("stream_h264_hd_url").equalsIgnoreCase("null")) {
                    mVideosList.put("720p", json.getString("stream_h264_hd_url"));
                }
                if (json.has("stream_h264_hd1080_url") && !json.getString("stream_h264_hd1080_url").equalsIgnoreCase("null")) {
                    mVideosList.put("1080p", json.getString("stream_h264_hd1080_url"));
                }


                // getString throws if "title" is absent; the catch then keeps the links already
                // added and leaves the title unchanged.
                title = json.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;

    }



    @Override
    public void onPostExecute(Void args) {
        super.onPostExecute(args);

        Log.e(" hhhh ","dddd....DownloadFronDM----onPostExecute 0 " );

        // Outside the download manager the callback always runs, even with an empty map.
        if (!fromDownloadManager) {
            Log.e(" hhhh ","dddd....DownloadFronDM----onPostExecute 1 " );
                mCallback.onResult(mVideosList, title);

        } else if ((mVideosList == null || mVideosList.size() <= 0)) {
            Log.e(" hhhh ","dddd....DownloadFronDM----onPostExecute 2 " );
            // Nothing to deliver; only the callback itself is checked.
            Objects.requireNonNull(mCallback);
        } else if (mVideosList != null && mVideosList.size() > 0) {
            // From the download manager, the callback runs only when at least one link was found.
            Log.e(" hhhh ","dddd....DownloadFronDM----onPostExecute 3 " );

            mCallback.onResult(mVideosList, title);

        }


    }

    public interface VideoInfoCallback {
        void onResult(HashMap<String, String> videoInfo, String title);
    }
}
