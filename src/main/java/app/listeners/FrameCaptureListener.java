/*
 * Saves the video frame at the player's current position as a PNG in an app-named folder under
 * DCIM, then has the media scanner index the new file. The activity supplies the frame retriever,
 * the media list and the current index, and the static player supplies the position.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.ExoPlayerActivity;
import com.browser.pro.videodownloader.videobrowser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FrameCaptureListener implements View.OnClickListener {
    public final ExoPlayerActivity activity;

    public FrameCaptureListener(ExoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.mediaRetriever.setDataSource(activity, Uri.parse(activity.mediaList.get(
                activity.currentIndex).getPath()));
        // getFrameAtTime takes microseconds while the player position is in milliseconds, so a
        // position of 2500 ms becomes 2,500,000 µs.
        Bitmap bmFrame = activity.mediaRetriever.getFrameAtTime(ExoPlayerActivity.player.getCurrentPosition() * 1000L);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + "/" + activity.getResources().getString(R.string.app_name) + "/");
        // The mkdirs result is ignored; if the folder cannot be made, opening the stream throws
        // and the catch reports the failure.
        dir.mkdirs();
        // The timestamp suffix keeps separate captures from the same media from overwriting each
        // other.
        File file = new File(dir, activity.mediaList.get(activity.currentIndex).getName() + "_" +
                new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date()) + ".png");
        try (OutputStream outputStream = new FileOutputStream(file)) {
            bmFrame.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            Toast.makeText(activity.getApplicationContext(), "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
            // No frame or a failed write: nothing is scanned.
            Toast.makeText(activity.getApplicationContext(), "Could not save the frame", Toast.LENGTH_LONG).show();
            return;
        }

        // Reached only after a successful write, because the catch returns; scanning the path lets
        // other apps find the image through the media store.
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{file.toString()},
                null, new MediaScanListener(activity));
    }
}
