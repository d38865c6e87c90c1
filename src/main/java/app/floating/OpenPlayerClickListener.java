/*
 * Hands playback from the floating window to the full-screen player. It builds an intent carrying
 * the current item index, the whole playlist, the playback position and that item's file path,
 * starts the activity, then stops the floating service.
 */
package app.floating;

import android.content.Intent;
import android.view.View;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;
import com.dalveria.videodownloader.Service.FloatingWindow;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class OpenPlayerClickListener implements View.OnClickListener {

    public final FloatingWindow window;
    public final List playlist;

    public OpenPlayerClickListener(FloatingWindow window, List playlist) {
        this.window = window;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(window.getApplicationContext(), ExoPlayerActivity.class);
        // NEW_TASK is required because the activity is started from a service context, not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra("INT_VIDEO_POSITION", window.player.getCurrentMediaItemIndex());
        intent.putExtra("Arrylist", (Serializable) playlist);
        intent.putExtra("current", window.player.getCurrentPosition());
        // Assumes every entry in playlist is a File and that the index returned by
        // getCurrentMediaItemIndex() is within the list.
        intent.putExtra("URI", ((File) playlist.get(window.player.getCurrentMediaItemIndex())).getPath());
        window.startActivity(intent);
        window.stopSelf();
    }
}
