/*
 * Plays the local video named by the "pathVideo" extra in a `VideoPLayerView`, with a seek bar and
 * two time labels. The labels are refreshed by a handler loop that reposts itself every 100 ms
 * until playback completes. Taps on the video, its layouts or the play button toggle play and
 * pause. The share button sends the file through a FileProvider Uri, or a file Uri on older APIs.
 * Completion stops the loop and fades the play button in. Pause and stop pause the video, resume
 * starts it, and destroy stops playback and removes pending ticks.
 */
package com.dalveria.videodownloader.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dalveria.videodownloader.Fragment.Download_Fragment;
import com.browser.pro.videodownloader.videobrowser.R;

import app.listeners.BaseLocaleActivity;

import java.io.File;
import java.util.Objects;

public class PlayVideoActivity extends BaseLocaleActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, VideoPLayerView.PlayPauseListener {
    public VideoPLayerView videoView;
    /**
     * Set by the completion listener and cleared on a play tap; while it is true the progress loop
     * stops reposting.
     */
    public boolean isCompleted;
    public String videoPath;
    /**
     * Playback position in ms from the loop; `onStopTrackingTouch` overwrites it with the output
     * of `percentToMillis`.
     */
    public int seekPosition;
    public ImageView backButton;
    public ImageView shareButton;
    public TextView nameText;
    public File videoFile;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public TextView startTimeText, endTimeText;
    /**
     * Grows by 100 on each loop tick, not from the player clock.
     */
    public Long elapsedMillis = 0L;
    /**
     * Created on the thread that builds the activity, the main thread, so `progressRunnable` runs
     * there and may update views.
     */
    public Handler progressHandler = new Handler();
    /**
     * Each run copies the player position into the seek bar and both labels, then posts itself
     * again 100 ms later; once `isCompleted` is true it returns without reposting.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!PlayVideoActivity.this.isCompleted) {
                PlayVideoActivity.this.seekPosition = PlayVideoActivity.this.videoView.getCurrentPosition();
                PlayVideoActivity.this.elapsedMillis = PlayVideoActivity.this.elapsedMillis + 100;
                PlayVideoActivity.this.startTimeText.setText(PlayVideoActivity.formatTime(PlayVideoActivity.this, (long) PlayVideoActivity.this.videoView.getCurrentPosition()));
                PlayVideoActivity.this.endTimeText.setText(PlayVideoActivity.formatTime(PlayVideoActivity.this, (long) PlayVideoActivity.this.videoView.getDuration()));
                // Progress is in ms, matching the max set to the duration in `onPrepared`.
                PlayVideoActivity.this.seekBar.setProgress(PlayVideoActivity.this.seekPosition);
                PlayVideoActivity.this.progressHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Hours are dropped before formatting. For example, 3,725,000 ms is 1 h 2 min 5 s, so
     * `withinHour` is 125,000, giving "02:05". The activity argument is only checked for null.
     */
    public static String formatTime(PlayVideoActivity playVideoActivity, long millis) {
        Objects.requireNonNull(playVideoActivity);
        StringBuffer stringBuffer = new StringBuffer();
        long withinHour = millis % 3600000;
        int seconds = (int) (withinHour % 60000 / 1000);
        return stringBuffer.append(String.format("%02d", Integer.valueOf((int) (withinHour / 60000)))).append(":").append(String.format("%02d", Integer.valueOf(seconds))).toString();
    }

    @Override
    public void onBackPressed() {
        // selectedTab is set to 0 after the dispatcher has handled back.
        getOnBackPressedDispatcher().onBackPressed();
        Download_Fragment.selectedTab = 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ClickVideo:
            case R.id.MyvideoView:
            case R.id.VideoViewLayout:
            case R.id.ivPlayPause:
                // A tap on any of the four views toggles play and pause. Clearing `isCompleted`
                // lets the progress loop repost itself once it is started; the loop is not posted
                // here.
                if (!this.videoView.isPlaying()) {
                    this.videoView.start();
                    this.isCompleted = false;
                    return;
                }
                this.videoView.pause();
                return;
            case R.id.back11:
                onBackPressed();
                return;
            case R.id.share:
                File file = new File(this.videoPath);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("*/*");
                // Lets the receiving app read the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT > 23) {
                    intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.browser.pro.videodownloader.videobrowser.provider", file));
                } else {
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                }
                try {
                    intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
                    intent.putExtra("android.intent.extra.TEXT", getString(R.string.app_share_message) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(intent, "Share File "));
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No app to read  File", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // clear FLAG_TRANSLUCENT_STATUS flag:
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        setContentView(R.layout.activity_playvideo);


        this.videoView = findViewById(R.id.MyvideoView);
        this.startTimeText = findViewById(R.id.tvStartDuration);
        this.endTimeText = findViewById(R.id.tvEndDuration);
        this.playPauseButton = findViewById(R.id.ivPlayPause);
        this.seekBar = findViewById(R.id.VideoSeekbar);
        this.videoPath = getIntent().getStringExtra("pathVideo");
        getIntent().getIntExtra("key", 0);
        Log.d("<<<<<<<<<<<<<", "StrVideoPath ::  " + this.videoPath);
        this.backButton = findViewById(R.id.back11);
        this.shareButton = findViewById(R.id.share);
        this.backButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        // `videoPath` comes from the "pathVideo" extra and must be non-null, since `new
        // File(null)` throws `NullPointerException`.
        this.videoFile = new File(this.videoPath);
        this.nameText = findViewById(R.id.name);
        this.nameText.setText(this.videoFile.getName());
        this.videoView.setVideoPath(this.videoPath);
        this.videoView.setOnPlayPauseListener(this);
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Shows the frame at 100 ms and sets the seek bar range to the duration in ms, so
                // progress and position share one unit.
                mediaPlayer.seekTo(100);
                PlayVideoActivity.this.seekBar.setMax(mediaPlayer.getDuration());
                PlayVideoActivity.this.percentToMillis(mediaPlayer.getDuration(), mediaPlayer.getDuration());
                PlayVideoActivity.this.startTimeText.setText(PlayVideoActivity.formatTime(PlayVideoActivity.this, (long) mediaPlayer.getCurrentPosition()));
                PlayVideoActivity.this.endTimeText.setText(PlayVideoActivity.formatTime(PlayVideoActivity.this, (long) mediaPlayer.getDuration()));
            }
        });
        findViewById(R.id.ClickVideo).setOnClickListener(this);
        findViewById(R.id.VideoViewLayout).setOnClickListener(this);
        this.videoView.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                PlayVideoActivity.this.isCompleted = true;
                // Stops the loop, shows the duration in both labels, then fades the play button
                // in.
                PlayVideoActivity.this.progressHandler.removeCallbacks(PlayVideoActivity.this.progressRunnable);
                PlayVideoActivity.this.startTimeText.setText(PlayVideoActivity.formatTime(PlayVideoActivity.this, (long) mediaPlayer.getDuration()));
                PlayVideoActivity.this.endTimeText.setText(PlayVideoActivity.formatTime(PlayVideoActivity.this, (long) mediaPlayer.getDuration()));
                PlayVideoActivity.this.showPlayButton();
            }
        });
        // Starts playback at once; `onResume`, which follows `onCreate`, calls `start` again.
        this.videoView.start();
    }

    public void showPlayButton() {
        // Removes pending ticks before the fade. `fillAfter` keeps the button at full opacity
        // after the 500 ms fade, and the button is made visible when the fade starts.
        if (!(this.progressHandler == null || this.progressRunnable == null)) {
            this.progressHandler.removeCallbacks(this.progressRunnable);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        this.playPauseButton.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                PlayVideoActivity.this.playPauseButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, name, context, attributeSet);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    @Override
    public void onDestroy() {
        // Stops playback and drops pending ticks before super, so the runnable does not touch
        // views after destroy.
        this.videoView.stopPlayback();
        this.progressHandler.removeCallbacks(this.progressRunnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // `onPause` and `onStop` both pause and `onResume` starts again, so returning to the
        // screen resumes playback automatically.
        this.videoView.pause();
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onResume() {
        super.onResume();
        this.videoView.start();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Halts updates while dragging, so the loop does not move the thumb under the finger.
        this.progressHandler.removeCallbacks(this.progressRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.videoView.pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        this.progressHandler.removeCallbacks(this.progressRunnable);
        this.seekPosition = percentToMillis(bar.getProgress(), this.videoView.getDuration());
        // Seeks to the progress value directly, which is in ms. Updates restart only if the video
        // is still playing, so a paused video stays still.
        this.videoView.seekTo(bar.getProgress());
        if (this.videoView.isPlaying()) {
            startProgressUpdates();
        }
    }

    /**
     * Takes percent of duration in whole seconds, e.g. 50 of 125,400 gives (0.5 × 125) → 62,
     * then × 1000 = 62000.
     */
    public int percentToMillis(int percent, int duration) {
        double percentValue = percent;
        // `duration / 1000` is integer division, so partial seconds are dropped before the
        // percentage is applied.
        double seconds = duration / 1000;
        return ((int) ((percentValue / 100.0d) * seconds)) * 1000;
    }

    public void startProgressUpdates() {
        try {
            // Clearing any pending post first keeps a single loop running; two posts would tick
            // twice per 100 ms and double how fast `elapsedMillis` grows.
            this.progressHandler.removeCallbacks(this.progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.progressHandler.postDelayed(this.progressRunnable, 100);
    }
}
