/*
 * Runs after an interstitial closes and opens ExoPlayerActivity for the tapped video. It passes
 * the video's URI, its position and the whole list as File objects. The file list on the adapter's
 * fragment is replaced with a new one and refilled on every call, so it always matches the videos
 * passed in.
 */
package app.talvatro;

import android.content.Intent;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Modals.VideoStatus_AllList;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class ExoPlayerAdHandler implements AdsManager.AdCloseListener {
    public final VideoListFragment.VideoAdapter adapter;
    public final String uri;
    public final int position;
    public final ArrayList videos;

    public ExoPlayerAdHandler(VideoListFragment.VideoAdapter adapter, String uri, int position, ArrayList videos) {
        this.adapter = adapter;
        this.uri = uri;
        this.position = position;
        this.videos = videos;
    }

    @Override
    public final void onAdClosed() {
        Objects.requireNonNull(adapter);
        Intent intent = new Intent(adapter.context, ExoPlayerActivity.class);
        intent.putExtra("URI", uri);
        intent.putExtra("INT_VIDEO_POSITION", position);
        adapter.fragment.files = new ArrayList();
        for (int i = 0; i < videos.size(); i++) {
            ArrayList arrayList = adapter.fragment.files;
            // Each element must be a VideoStatus_AllList.Datum or the cast throws; its getVideo()
            // string becomes the File path.
            File file = new File(((VideoStatus_AllList.Datum) videos.get(i)).getVideo());
            arrayList.add(file);
        }
        // ArrayList and File are both Serializable, so the list is attached as a serializable
        // extra under the key "Arrylist".
        intent.putExtra("Arrylist", adapter.fragment.files);
        adapter.context.startActivity(intent);
    }
}
