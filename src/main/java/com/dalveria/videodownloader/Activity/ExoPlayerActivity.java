/*
 * onCreate turns the "Arrylist" extra into one playlist on a static ExoPlayer, starting at the
 * given index and position, and hides the PlayerView's own controller. Player events and button
 * taps call updateController, which fills the title, icon, times and seek bar. While playing with
 * the controls visible, updateController posts itself again every second. showController starts a
 * hide timer on the shared main-thread handler, and hideController cancels both pending runnables.
 * PlayerTouchListener turns swipes into seek previews, brightness and volume. onDestroy clears the
 * handler and releases and nulls the player.
 */
package com.dalveria.videodownloader.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.browser.pro.videodownloader.videobrowser.R;
import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.dalveria.videodownloader.Service.FloatingWindow;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listeners.BaseLocaleActivity;
import app.listeners.DismissDialogClickListener;
import app.listeners.ExoPlayerAdCloseListener;
import app.listeners.FrameCaptureListener;
import app.listeners.LockControlsListener;
import app.listeners.OverlayPermissionClickListener;
import app.listeners.OverlayPermissionListener;
import app.listeners.PlayerControlsClickListener;
import app.listeners.WindowDimClickListener;
import app.util.Prefs;
import app.videodownloader.util.SwipeGestureListener;

/**
 * Full-screen ExoPlayer over the list of files it is started with (extras "Arrylist",
 * "INT_VIDEO_POSITION" and, from the popup player, "current"), with its own controls: a tap shows or
 * hides them, horizontal swipes seek, vertical swipes set brightness (left half) and volume (right
 * half). The top and left bars lock the controls, dim the window, save the current frame and move
 * playback to the popup player (FloatingWindow).
 */
public class ExoPlayerActivity extends BaseLocaleActivity {
    /** Controls hide this long after they were shown. */
    public static final int CONTROLLER_TIMEOUT_MS = 3000;
    /** Seek distance per pixel of a horizontal swipe. */
    public static final int SEEK_MS_PER_PIXEL = 100;

    /** Static, so FrameCaptureListener reads the position of the player on screen. */
    public static ExoPlayer player;
    public PlayerView playerView;
    /**
     * A copy of the "Arrylist" extra. The playlist holds one MediaItem per file in the same order,
     * so currentIndex indexes both this list and the player's items.
     */
    public ArrayList<File> mediaList;
    /** Index in mediaList of the file playing now. */
    public int currentIndex;
    /**
     * Used only for seek preview frames. Its data source is set again at the start of each
     * horizontal swipe, and it is released in onDestroy.
     */
    public MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();

    /**
     * While true, touches skip the swipe handling and only the unlock button is shown. The unlock
     * button clears it.
     */
    public boolean isLocked;
    public Boolean isDimmed = Boolean.FALSE;

    public RelativeLayout topControls;
    public LinearLayout centerControls, bottomControls;
    public ImageView unlockButton, playPauseButton;
    public TextView titleText, positionText, durationText;
    public SeekBar seekBar;

    /** Seek preview: a frame of the target time over a box with the time itself. */
    public ImageView previewImage;
    public View previewContainer;
    public TextView previewText;
    /** Brightness bar inside leftSwipeIndicator, volume bar inside rightSwipeIndicator. */
    public ProgressBar leftSwipeControl, rightSwipeControl;
    public View leftSwipeIndicator, rightSwipeIndicator;
    /**
     * Read once in onCreate. Swipes that start left of half this width change brightness; the rest
     * change volume.
     */
    public int screenWidth;
    public AudioManager audioManager;

    /**
     * Main-thread handler that carries hideRunnable and progressRunnable. onDestroy removes
     * everything pending on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Uptime at which the shown controls hide, or C.TIME_UNSET while they are hidden. */
    public long hideAtMs = C.TIME_UNSET;
    /**
     * Posted by showController, CONTROLLER_TIMEOUT_MS after the controls appear.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };
    /**
     * Posted by updateController one second ahead. Each run calls updateController, which posts it
     * again, so the refresh loops while playing and visible.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateController();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full-screen flag is set before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exoplayer);

        playerView = findViewById(R.id.player_view);
        topControls = findViewById(R.id.toprel);
        centerControls = findViewById(R.id.center_left_control);
        bottomControls = findViewById(R.id.bottomll);
        unlockButton = findViewById(R.id.player_unlock);
        playPauseButton = findViewById(R.id.ivPlayPause);
        titleText = findViewById(R.id.title);
        positionText = findViewById(R.id.tvStartDuration);
        durationText = findViewById(R.id.tvEndDuration);
        seekBar = findViewById(R.id.VideoSeekbar);
        previewImage = findViewById(R.id.player_preview_image);
        previewContainer = findViewById(R.id.player_preview);
        previewText = findViewById(R.id.player_preview_text);
        leftSwipeIndicator = findViewById(R.id.player_brightness);
        leftSwipeControl = findViewById(R.id.player_brightness_bar);
        rightSwipeIndicator = findViewById(R.id.player_volume);
        rightSwipeControl = findViewById(R.id.player_volume_bar);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // The extra must be present; copying a null list throws.
        mediaList = new ArrayList<>((List<File>) getIntent().getSerializableExtra("Arrylist"));
        // The defaults start at the first file from its beginning. "current" is only supplied when
        // returning from the popup player.
        currentIndex = getIntent().getIntExtra("INT_VIDEO_POSITION", 0);
        long startMs = getIntent().getLongExtra("current", 0);

        player = new ExoPlayer.Builder(this).build();
        playerView.setUseController(false);
        playerView.setPlayer(player);
        List<MediaItem> items = new ArrayList<>();
        for (File file : mediaList) {
            items.add(MediaItem.fromUri(Uri.fromFile(file)));
        }
        // Starts at index currentIndex and position startMs. For example, index 2 and 45000 start
        // the third file at 0:45. The index must lie within the list.
        player.setMediaItems(items, currentIndex, startMs);
        player.addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                // Keeps currentIndex in step when the player moves on by itself or through
                // prev/next, since the title and the preview read mediaList.get(currentIndex).
                currentIndex = player.getCurrentMediaItemIndex();
                updateController();
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                updateController();
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // The duration only becomes known once the player is ready, so state changes
                // refresh the times and the seek bar.
                updateController();
            }
        });
        player.prepare();
        // Playback begins as soon as preparation finishes.
        player.setPlayWhenReady(true);

        // Taps reach the click listener only while locked; otherwise the gesture listener takes
        // every touch.
        View gestureView = findViewById(R.id.player_gesture);
        gestureView.setOnTouchListener(new PlayerTouchListener());
        gestureView.setOnClickListener(new PlayerControlsClickListener(this));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.player_lock).setOnClickListener(new LockControlsListener(this));
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isLocked = false;
                // Writes false to the "lock" flag in the MyPref preferences.
                Prefs.saveBoolean(ExoPlayerActivity.this, "lock", false);
                unlockButton.setVisibility(View.GONE);
                showController();
                // The controls are visible again, so this refresh restarts the one-second progress
                // loop.
                updateController();
            }
        });
        findViewById(R.id.player_capture).setOnClickListener(new FrameCaptureListener(this));
        findViewById(R.id.player_dim).setOnClickListener(new WindowDimClickListener(this));
        findViewById(R.id.player_popup).setOnClickListener(new OverlayPermissionListener(this));
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles playWhenReady, which is what the icon in updateController shows.
                // showController restarts the three-second hide timer.
                player.setPlayWhenReady(!player.getPlayWhenReady());
                showController();
            }
        });
        findViewById(R.id.player_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no earlier item, ExoPlayer leaves playback where it is.
                // onMediaItemTransition updates currentIndex when the item does change.
                player.seekToPreviousMediaItem();
                showController();
            }
        });
        findViewById(R.id.player_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player.seekToNextMediaItem();
                showController();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // updateController's setProgress also lands here with fromUser false; skipping
                // those calls keeps refreshes from seeking.
                if (fromUser) {
                    seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // The controls stay up while the thumb is dragged; onStopTrackingTouch starts a
                // new hide timer.
                cancelCallback(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                showController();
            }
        });

        // The controls start visible and hide after the timeout unless touched.
        showController();
        updateController();
    }

    public boolean isControllerVisible() {
        // While locked, the bars stay hidden, so the unlock button alone tells whether the
        // controls are shown.
        return (isLocked ? unlockButton : topControls).getVisibility() == View.VISIBLE;
    }

    public void cancelCallback(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /** Shows the controls (only the unlock button while locked) and starts the hide timer. */
    public void showController() {
        if (isLocked) {
            unlockButton.setVisibility(View.VISIBLE);
        } else {
            topControls.setVisibility(View.VISIBLE);
            centerControls.setVisibility(View.VISIBLE);
            bottomControls.setVisibility(View.VISIBLE);
        }
        // Removing before posting keeps one pending hide. Calls at t=0 and t=2000 hide the
        // controls at 5000, not at 3000.
        cancelCallback(hideRunnable);
        hideAtMs = SystemClock.uptimeMillis() + CONTROLLER_TIMEOUT_MS;
        handler.postDelayed(hideRunnable, CONTROLLER_TIMEOUT_MS);
    }

    public void hideController() {
        topControls.setVisibility(View.INVISIBLE);
        centerControls.setVisibility(View.INVISIBLE);
        bottomControls.setVisibility(View.INVISIBLE);
        // The bars become INVISIBLE and keep their layout space, while the unlock button becomes
        // GONE.
        unlockButton.setVisibility(View.GONE);
        cancelCallback(hideRunnable);
        // Stops the per-second refresh while nothing is on screen to refresh.
        cancelCallback(progressRunnable);
        hideAtMs = C.TIME_UNSET;
    }

    public void togglePlayerControls() {
        if (isControllerVisible()) {
            hideController();
        } else {
            showController();
            // hideController stopped the progress loop, so showing the controls needs a refresh to
            // restart it.
            updateController();
        }
    }

    /** Refreshes title, play/pause, times and seek bar; repeats every second while playing. */
    public void updateController() {
        // Cancelling first means at most one progress refresh is ever pending.
        cancelCallback(progressRunnable);
        // player is null after onDestroy; a late call returns here.
        if (player == null) {
            return;
        }
        titleText.setText(mediaList.get(currentIndex).getName());
        playPauseButton.setImageResource(player.getPlayWhenReady() ? R.drawable.video_pause : R.drawable.video_play);
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        positionText.setText(formatTime(position));
        durationText.setText(duration == C.TIME_UNSET ? "--:--" : formatTime(duration));
        // An unknown duration gives a max of 0. The int casts hold for media under about 596
        // hours.
        seekBar.setMax(duration == C.TIME_UNSET ? 0 : (int) duration);
        seekBar.setProgress((int) position);
        // The loop stops on pause or hide; the player listener or showController paths start it
        // again.
        if (player.isPlaying() && isControllerVisible()) {
            handler.postDelayed(progressRunnable, 1000);
        }
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
        // Refreshes at once so the time text and seek bar show the new position.
        updateController();
    }

    /** Formats milliseconds as mm:ss, or h:mm:ss from one hour. */
    public static String formatTime(long millis) {
        // Integer division drops partial seconds. For example, 59999 ms gives "00:59", 3599000
        // gives "59:59", and 3723000 gives 3723 s, shown as "1:02:03".
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public void stopPlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            // stop keeps the player object; only onDestroy releases it.
            player.stop();
        }
    }

    /** Moves playback to the popup player at the same file and time, and leaves this screen. */
    public void startPopupPlayer() {
        Intent intent = new Intent(this, FloatingWindow.class);
        // Uses the same keys onCreate reads. The index comes from the player itself.
        intent.putExtra("INT_VIDEO_POSITION", player.getCurrentMediaItemIndex());
        intent.putExtra("Arrylist", mediaList);
        intent.putExtra("current", player.getCurrentPosition());
        // Playback stops here before the service starts, so only the popup plays. finish() then
        // leads to onDestroy releasing the player.
        stopPlayback();
        startService(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2084 returns from the overlay permission settings.
        if (requestCode == 2084) {
            // Before Android M, drawing over other apps needs no runtime grant, and
            // canDrawOverlays only exists from M.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
                startPopupPlayer();
            } else {
                // Permission still missing: the user can be sent to ask again or dismiss the
                // dialog.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.player_overlay_title)
                        .setMessage(R.string.player_overlay_message)
                        .setPositiveButton(R.string.player_overlay_allow, new OverlayPermissionClickListener(this))
                        .setNegativeButton(R.string.player_overlay_cancel, new DismissDialogClickListener(this))
                        .show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The listener stops playback and does the default back once the ad has closed.
        AdsManager.showBackAd(this, new ExoPlayerAdCloseListener(this));
        // This is set at once, before the ad closes and the screen leaves.
        Download_Fragment.selectedTab = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Pauses when leaving the foreground. Nothing in this class resumes playback on
            // return.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending runnable, so none runs against the released player.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            // Nulled because the field is static; updateController checks it, and other screens
            // read it.
            player = null;
        }
        try {
            // release may throw, for example when no data source was ever set; the error is only
            // printed.
            mediaRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Swipe gestures on the video; taps and the end of a swipe are handled by SwipeGestureListener
     * on ACTION_UP. Does nothing while the controls are locked.
     */
    public class PlayerTouchListener extends SwipeGestureListener {
        public final ExoPlayerActivity activity = ExoPlayerActivity.this;
        /** Target of a horizontal swipe in ms; negative when no seek is pending. */
        public float seekPosition = -1;
        /**
         * Position when the swipe began. Seek targets are measured from it, not from the moving
         * playback position.
         */
        public long startPositionMs;
        /**
         * Time of the last preview frame; -1 makes the first move of a swipe always fetch one.
         */
        public long lastPreviewMs = -1;
        public float startBrightness;
        public int startVolume;

        @Override
        public boolean onTouch(View v, android.view.MotionEvent event) {
            // Locked: the touch goes on to the view's click listener.
            return !isLocked && super.onTouch(v, event);
        }

        @Override
        public void onSwipe(Direction direction) {
            // Each swipe starts with no seek target pending.
            seekPosition = -1;
            if (direction == Direction.LEFT || direction == Direction.RIGHT) {
                startPositionMs = player.getCurrentPosition();
                lastPreviewMs = -1;
                // Set on every horizontal swipe, because currentIndex may have changed since the
                // last one.
                mediaRetriever.setDataSource(ExoPlayerActivity.this, Uri.fromFile(mediaList.get(currentIndex)));
                previewContainer.setVisibility(View.VISIBLE);
            } else if (downX < screenWidth / 2) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // A negative value means the window follows the system brightness. The swipe then
                // starts from 0.5.
                startBrightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
                leftSwipeIndicator.setVisibility(View.VISIBLE);
            } else {
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                rightSwipeIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSwiping(Direction direction, float distance) {
            int height = playerView.getHeight();
            if (direction == Direction.LEFT || direction == Direction.RIGHT) {
                long duration = player.getDuration();
                // For example, a start of 10000 ms and a RIGHT swipe of 50 px give 10000 + 50*100
                // = 15000. A LEFT swipe of 150 px gives -5000.
                long target = startPositionMs + (long) ((direction == Direction.RIGHT ? distance : -distance) * SEEK_MS_PER_PIXEL);
                // Clamped to 0 at the bottom, and to the duration only when it is known. The -5000
                // above becomes 0.
                target = Math.max(0, duration == C.TIME_UNSET ? target : Math.min(duration, target));
                seekPosition = target;
                previewText.setText(formatTime(target));
                // A new frame only once the target has moved by a second or more.
                if (lastPreviewMs < 0 || Math.abs(target - lastPreviewMs) >= 1000) {
                    lastPreviewMs = target;
                    // getFrameAtTime takes microseconds, hence the *1000. OPTION_CLOSEST_SYNC
                    // returns the nearest key frame, not the exact time.
                    Bitmap frame = mediaRetriever.getFrameAtTime(target * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    previewImage.setImageBitmap(frame);
                    previewImage.setVisibility(View.VISIBLE);
                }
            } else if (height > 0) {
                // The fraction of view height swiped, positive for UP. On a 1000 px view, 250 px
                // UP gives +0.25.
                float change = (direction == Direction.UP ? distance : -distance) / height;
                if (downX < screenWidth / 2) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // Starting at 0.5, that gives 0.75. The result is clamped to 0.01..1, so the
                    // floor never reaches zero.
                    lp.screenBrightness = Math.max(0.01f, Math.min(1f, startBrightness + change));
                    getWindow().setAttributes(lp);
                    leftSwipeControl.setProgress((int) (lp.screenBrightness * 100));
                } else {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // With a max of 15 and a change of 0.25, round(3.75) = 4, so a start of 7
                    // becomes 11, kept within 0..max.
                    int volume = Math.max(0, Math.min(max, startVolume + Math.round(change * max)));
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    // The bar shows a percentage: 11 of 15 shows 73. A max of 0 shows 0 instead of
                    // dividing by zero.
                    rightSwipeControl.setProgress(max == 0 ? 0 : volume * 100 / max);
                }
            }
        }
    }
}
