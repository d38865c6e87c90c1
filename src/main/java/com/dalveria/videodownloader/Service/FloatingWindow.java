/*
 * Shows a movable overlay window that plays a list of local video files with ExoPlayer. Each start
 * command releases any earlier player and removes any earlier window, inflates the popup, adds it
 * as an overlay, and reads the start index, file list and start time from the intent. It builds
 * one progressive source per file, joining them when there is more than one, then seeks and starts
 * playback. Drag, close and open-full-player behaviour is handed to listener objects that get this
 * service, and onDestroy releases the player and removes the window.
 */
package com.dalveria.videodownloader.Service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.browser.pro.videodownloader.videobrowser.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import app.floating.CloseClickListener;
import app.floating.FloatingTouchListener;
import app.floating.OpenPlayerClickListener;

import java.io.File;
import java.util.List;

public class FloatingWindow extends Service {

    /**
     * The popup and player are shared by onStartCommand, which replaces them, and onDestroy, which
     * releases them.
     */
    public View popupView;
    public WindowManager windowManager;
    /**
     * Index of the file in the list at which playback starts.
     */
    public int videoPosition;
    public int windowType;
    public ExoPlayer player;
    public PlayerView playerView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // No player when the service stopped itself without a list to play.
        if (player != null) {
            // Playback stops before the player is released.
            player.setPlayWhenReady(false); // Stop playback
            player.release(); // Release the player
        }
        if (popupView != null) {
            // The window must be removed here, or the overlay stays on screen after the service is
            // gone.
            windowManager.removeView(popupView);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarted by the system after its process died: there is no list to play.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Started again while showing: the earlier window and player give way to the new ones.
        if (player != null) {
            player.release();
        }
        if (popupView != null) {
            windowManager.removeView(popupView);
        }
        LayoutInflater inflater = LayoutInflater.from(FloatingWindow.this);
        popupView = inflater.inflate(R.layout.popup_window, null);

        // Android O and later allow only TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use TYPE_PHONE. Both need the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With CENTER gravity, x and y are offsets from the screen centre, so y = 100 shifts the
        // popup 100 pixels down.
        windowParams.gravity = Gravity.CENTER;
        windowParams.x = 0;
        windowParams.y = 100;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(popupView, windowParams);

        // Setting Ontouch Listener for making the Window Movable
        popupView.findViewById(R.id.player_view).setOnTouchListener(new FloatingTouchListener(this, windowParams));

        // Extra keys the starting side must use: the start index, the file list (as a serializable
        // list such as an ArrayList) and the start time in milliseconds.
        videoPosition = intent.getIntExtra("INT_VIDEO_POSITION", 0);
        List<File> fileList = (List<File>) intent.getSerializableExtra("Arrylist");
        long playbackTime = intent.getLongExtra("current", 0);

        playerView = popupView.findViewById(R.id.player_view);

        player = new ExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "com.abc.maxvideoplayer"));
        int size = fileList.size();
        MediaSource[] mediaSources = new MediaSource[size];
        for (int i = 0; i < fileList.size(); i++) {
            DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            // A plain path parses to a Uri with no scheme, which the default data source reads as
            // a local file.
            Uri uri = Uri.parse(fileList.get(i).getPath());
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The default of 1 MiB is passed for the continue-loading check interval, in
            // bytes.
            mediaSources[i] = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                    .setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(MediaItem.fromUri(uri));
        }
        // A single file is played from its own source; two or more are queued one after another.
        MediaSource mediaSource = size == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);

        // The surface view in which the video is rendered into
        playerView.setPlayer(player);
        // Both flags reset the position and state left over from any earlier playback before the
        // seek below.
        player.prepare(mediaSource, true, true);
        player.setPlayWhenReady(true);
        // Seeks to file videoPosition at playbackTime milliseconds into it.
        player.seekTo(videoPosition, playbackTime);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        popupView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        popupView.findViewById(R.id.full).setOnClickListener(new OpenPlayerClickListener(this, fileList));

        // The base Service implementation returns START_STICKY, so after its process dies the
        // system may restart this service with a null intent, which the check at the top handles.
        return super.onStartCommand(intent, flags, startId);
    }

}
