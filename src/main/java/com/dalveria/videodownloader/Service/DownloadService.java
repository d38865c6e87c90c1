/*
 * Runs downloads through the FileDownloader library, keeps one database row per task keyed by the
 * task id, and turns progress and completion into notifications. onStartCommand builds the
 * settings store, database helper and one listener that every task started afterwards receives.
 * addDownload and resumeDownload check the network and the mobile-data setting before starting a
 * task, and startDownload either starts the task or records it as queued (state 4) depending on
 * the active-download limit. The listener's progress and completed callbacks hand the row to
 * AsyncTasks that save it off the main thread and then update notifications on it; completion can
 * start queued rows as slots free up.
 */
package com.dalveria.videodownloader.Service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.dalveria.videodownloader.Activity.Main_Activity;
import com.dalveria.videodownloader.Modals.Download_Modal;
import com.browser.pro.videodownloader.videobrowser.R;

import androidx.core.app.NotificationCompat;

import app.utils.DownloadUtils;
import app.db.DownloadDatabase;
import app.video.downloader.util.ScanCompletedListener;
import app.videodownloader.util.SettingsStore;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

/**
 * Foreground service that queues, resumes and tracks downloads through the FileDownloader API, storing
 * each row in DownloadDatabase and reporting progress and completion as notifications. State is
 * set up in onStartCommand, so the other methods expect that call to have run first.
 */
public class DownloadService extends Service {

    /**
     * Shared by the progress and completion builders, so on Android O and later both kinds of
     * notice are posted to this one channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "com.example.allinonevideodownloader-001";

    /**
     * Returned from onBind; bound callers use LocalBinder.getService to reach this instance
     * directly.
     */
    public final IBinder binder = new LocalBinder();
    /**
     * Posts completion notices; set in onStartCommand and fetched again lazily in
     * showCompletedNotification.
     */
    public NotificationManager notificationManager;
    /**
     * Completion builder, built once and reused, so anything set for one completion (such as the
     * large icon) stays for the next unless it is overwritten.
     */
    public NotificationCompat.Builder downloadNotificationBuilder;
    /**
     * Holds one row per download, keyed by the FileDownloader task id.
     */
    public DownloadDatabase databaseHelper;
    /**
     * The single listener passed to every task this service creates; only its progress and
     * completed callbacks do any work.
     */
    public FileDownloadListener downloadListener;
    /**
     * Posts and cancels the per-download progress notices, kept apart from notificationManager and
     * obtained lazily.
     */
    public NotificationManager progressNotificationManager;
    /**
     * Shared by all downloads, so each update overwrites its title, text and progress before it is
     * posted under that download's id.
     */
    public NotificationCompat.Builder ongoingNotificationBuilder;
    public SettingsStore settingsManager;
    public Context context;

    /**
     * Static helper that takes the service explicitly. It builds the completion builder once, then
     * for each call sets the title from the file name, the thumbnail when one can be made, and the
     * done text, and posts it under downloadId. That is the same id the progress notice used,
     * which CompleteTask cancels just before calling this.
     */
    public static void showCompletedNotification(DownloadService service, int downloadId, String filePath) {
        if (service.notificationManager == null)
            service.notificationManager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);

        if (service.downloadNotificationBuilder == null) {
            Intent intent = new Intent(service.getApplicationContext(), Main_Activity.class);
            // CLEAR_TOP with SINGLE_TOP brings back an existing Main_Activity at the top of the
            // task instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ic_noti);
            // High priority here, against low on the progress builder, so completion notices rank
            // above ongoing progress.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setContentIntent(PendingIntent.getActivity(service.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
            // Turned on for every posted notice further down, so a tap on a completion notice
            // dismisses it.
            builder.setAutoCancel(false);
            builder.setColor(service.getResources().getColor(R.color.appColor));

            service.downloadNotificationBuilder = builder;
            // Channels exist only from Android O onward; on older versions the builder priority
            // alone sets how prominent the notice is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "HD Video Downloader", importance);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(true);
                // Durations in milliseconds that alternate between off and on, starting with a 100
                // ms wait.
                channel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
                service.downloadNotificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                service.notificationManager.createNotificationChannel(channel);
            }
        }

        if (service.notificationManager == null)
            service.notificationManager = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);

        // Keeps what follows the last '/', so "/sdcard/Download/My%20Clip.mp4" gives
        // "My%20Clip.mp4"; a path with no '/' gives lastIndexOf -1 and keeps the whole string.
        String fileName = filePath.substring(filePath.lastIndexOf('/') + 1).trim();
        try {
            // MICRO_KIND asks for a small thumbnail. It returns null for files it cannot decode, and
            // in that case the previous large icon, if any, stays on the builder.
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MICRO_KIND);
            if (thumbnail != null) {
                service.downloadNotificationBuilder.setLargeIcon(thumbnail);
            }
            // Decoding turns "My%20Clip.mp4" into "My Clip.mp4"; URL decoding also turns '+' into
            // a space.
            service.downloadNotificationBuilder.setContentTitle(URLDecoder.decode(fileName, "UTF-8"));
            service.downloadNotificationBuilder.setContentText(service.context.getString(R.string.downloadcomp));
            service.downloadNotificationBuilder.setSmallIcon(R.drawable.ic_baseline_download_for_offline_24);
            service.downloadNotificationBuilder.setAutoCancel(true);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Posted even when decoding failed; the builder then keeps the title and text from its
        // previous use.
        service.notificationManager.notify(downloadId, service.downloadNotificationBuilder.build());

    }

    /**
     * Queues a new download for filePath. It gives up with a snackbar on
     * Main_Activity.currentActivity when the file already exists, when there is no network, or
     * when the connection is mobile and mobile downloads are turned off in settings; otherwise it
     * calls startDownload with isResumed false.
     */
    public void addDownload(String url, String icon, String name, String filePath) {
        // Sets FileDownloader's default save root before anything else runs.
        initStoragePath();
        // The duplicate check compares the exact path only, so the same URL can still be added
        // under a different file name.
        if (!new File(filePath).exists()) {
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........str3................ "+name);
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........str2................ "+icon);
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........str................ "+url);
            Log.e("wwwwwwwwwwwwwwwwwwwwww", "addDownloadData:.........str4................ "+filePath);



            // A fresh row: id, sizes, progress, speed and pause state all start at 0, with the
            // current time in milliseconds as its last modification.
            Download_Modal downloads = new Download_Modal(0, name, icon, url, 0,
                    0.0,
                    0.0, 0, 0, 0, 0, filePath, String.valueOf(System.currentTimeMillis()));
            // Checks run in order: no network first, then mobile network with mobile downloads
            // off. On Wi-Fi the mobile setting never applies.
            if (!DownloadUtils.isNetworkAvailable(context)) {
                ((Main_Activity) Main_Activity.currentActivity).showSnackbar(context.getString(R.string.nointernet));
            } else if (DownloadUtils.isMobileNetwork(context) && !settingsManager.loadSettings().isMobile()) {
                ((Main_Activity) Main_Activity.currentActivity).showSnackbar(context.getString(R.string.disabled_mobile));
            } else {
                Log.e("rrrrrrrrrrrrrrrrrr", "addDownloadData:.........startDownload................ ");

                Toast.makeText(context, "Download Start...!", Toast.LENGTH_SHORT).show();

                // isResumed false marks a new download; resumePausedDownloads passes true.
                // startDownload only forwards the flag to saveDownload.
                startDownload(downloads, false);
                PreferenceManager.getDefaultSharedPreferences(context);
                Log.e("rrrrrrrrrrrrrrrrrr", "random...........   " + new Random().nextInt(2));
            }

        } else {
            ((Main_Activity) Main_Activity.currentActivity).showSnackbar(context.getString(R.string.file_exits));
        }
    }



    /**
     * Lazily builds the shared progress builder. It is not auto-cancelled and has low priority, so
     * it can back a foreground service without drawing attention.
     */
    public final NotificationCompat.Builder getOngoingNotificationBuilder() {
        if (progressNotificationManager == null)
            progressNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (ongoingNotificationBuilder == null) {
            Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            builder.setSmallIcon(R.drawable.ic_noti);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
            builder.setAutoCancel(false);
            builder.setColor(getResources().getColor(R.color.colorAccent));
            ongoingNotificationBuilder = builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "HD Video Downloader", NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.enableVibration(false);
                channel.setShowBadge(false);
                ongoingNotificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                progressNotificationManager.createNotificationChannel(channel);
            }
        }
        return ongoingNotificationBuilder;
    }

    /**
     * Sets FileDownloader's default root to Download/<app_name> under external storage, with the
     * video string added straight after it. Every task in this class also sets an explicit file
     * path with setPath.
     */
    public final void initStoragePath() {
        FileDownloadUtils.setDefaultSaveRootPath(FileDownloadUtils.generateFilePath(Environment.getExternalStorageDirectory().getAbsolutePath(), Environment.DIRECTORY_DOWNLOADS + "/" + context.getResources().getString(R.string.app_name)) + context.getResources().getString(R.string.video));
        Log.e("TAG", "initService: null");
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * An in-process binder, so a bound client gets this very object and can call its public
     * methods.
     */
    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Saves the row first, then pauses the task after 500 ms. If other downloads are still active
     * and retry is on, resumePausedDownloads starts the queued rows (state 4) that fit the limit.
     */
    public void pauseDownload(final Download_Modal modal, boolean showMessage) {
        try {
            // The row is saved before the pause, with the flag true, so the pause state the caller
            // set on the model is stored before any callback runs.
            databaseHelper.saveDownload(modal.getDownloadId(), modal, true);
            // Handler() with no argument uses the calling thread's Looper, so this method must be
            // called from a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // static downloader instance
                    FileDownloader.getImpl().pause(modal.getDownloadId());
                }
            }, 500);
            if (settingsManager.loadSettings().isDownloadingNotification()) {
                updateNotification(new File(modal.getLocalFilePath()).getName(), modal.getDownloadId(), modal.getCurrentSize(), modal.getTotalSize(), modal.getIsInPause());
            }
            // With nothing active, stopForeground(true) drops foreground status and removes its
            // notice; otherwise the freed slot can go to a queued row.
            if (databaseHelper.countActiveDownloads() == 0) {
                stopForeground(true);
            } else if (settingsManager.loadSettings().isRetryDownload()) {
                resumePausedDownloads();
            }
            if (showMessage)
                ((Main_Activity) Main_Activity.currentActivity).showSnackbar(context.getString(R.string.sdownload_paused));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes a paused row when the number of active downloads is below the limit. It resets the
     * pause state to 0, recomputes progress, then goes through the same network and mobile checks
     * as addDownload before it creates a new task for the same URL and path.
     */
    public void resumeDownload(Download_Modal modal) {
        ongoingNotificationBuilder = getOngoingNotificationBuilder();
        try {
            // With a limit of 3 and 3 active rows, 3 >= 3 rejects the resume and the row stays
            // paused.
            if (databaseHelper.countActiveDownloads() >= settingsManager.loadSettings().getMaximumDownload()) {
                ((Main_Activity) Main_Activity.currentActivity).showSnackbar(context.getString(R.string.queuelimit));
            } else {
                modal.setIsInPause(0);
                modal.setLastModification(String.valueOf(System.currentTimeMillis()));
                // Progress as a percentage: 50 of 200 bytes gives 25. An unknown total (0) gives 0.
                modal.setProgress(modal.getTotalSize() > 0 ? (int) ((modal.getCurrentSize() / modal.getTotalSize()) * 100.0d) : 0);
                if (!DownloadUtils.isNetworkAvailable(context)) {
                    ((Main_Activity) Main_Activity.currentActivity).showSnackbar(context.getString(R.string.nointernet));
                } else if (!DownloadUtils.isMobileNetwork(context)) {
                    databaseHelper.saveDownload(modal.getDownloadId(), modal, true);
                    BaseDownloadTask task = FileDownloader.getImpl().create(modal.getUrl());
                    // false tells FileDownloader the path is a file, not a directory.
                    task.setPath(modal.getLocalFilePath(), false);
                    // Same task settings as in startDownload, except that forced re-download is not
                    // set here, so the task continues from what is already on disk.
                    task.setCallbackProgressMinInterval(600);
                    task.setMinIntervalUpdateSpeed(1000);
                    task.setCallbackProgressTimes(2000);
                    // The shared listener lets progress and completion for the resumed task reach
                    // the same row by task id.
                    task.setListener(downloadListener);
                    task.start();
                    if (settingsManager.loadSettings().isDownloadingNotification()) {
                        updateNotification(new File(modal.getLocalFilePath()).getName(), modal.getDownloadId(), modal.getCurrentSize(), modal.getTotalSize(), modal.getIsInPause());
                        // The download id doubles as the foreground notice id, so the foreground
                        // notice and the progress notice for this download are the same notice.
                        startForeground(modal.getDownloadId(), ongoingNotificationBuilder.build());
                    }
                    ((Main_Activity) Main_Activity.currentActivity).showSnackbar(context.getString(R.string.download_resume));
                } else if (!settingsManager.loadSettings().isMobile()) {
                    ((Main_Activity) Main_Activity.currentActivity).showSnackbar(context.getString(R.string.disabled_mobile));
                } else {
                    // Mobile downloads are allowed, so this branch does the same work as the
                    // non-mobile one above.
                    databaseHelper.saveDownload(modal.getDownloadId(), modal, true);
                    BaseDownloadTask task = FileDownloader.getImpl().create(modal.getUrl());
                    task.setPath(modal.getLocalFilePath(), false);
                    task.setCallbackProgressMinInterval(600);
                    task.setMinIntervalUpdateSpeed(1000);
                    task.setCallbackProgressTimes(2000);
                    task.setListener(downloadListener);
                    task.start();
                    if (settingsManager.loadSettings().isDownloadingNotification()) {
                        updateNotification(new File(modal.getLocalFilePath()).getName(), modal.getDownloadId(), modal.getCurrentSize(), modal.getTotalSize(), modal.getIsInPause());
                        startForeground(modal.getDownloadId(), ongoingNotificationBuilder.build());
                    }
                    ((Main_Activity) Main_Activity.currentActivity).showSnackbar(context.getString(R.string.download_resume));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds models for every queued row (key_is_in_pause 4) and hands each one to startDownload,
     * which starts it only while under the limit. If the query fails, the list is reset and nothing
     * is restarted.
     */
    public final void resumePausedDownloads() {
        ArrayList<Download_Modal> queued = new ArrayList<>();
        // Rows are read into models first and the cursor is closed before any download starts.
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM downloadFileDetails WHERE key_is_in_pause=4", null);
            // No matching rows: the cursor is closed and the list stays empty, so nothing starts.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } else {
                // moveToFirst followed by do-while reads each row once, starting from the first.
                cursor.moveToFirst();
                do {
                    // Column values go to the model constructor in its parameter order; the size
                    // columns are read as ints.
                    queued.add(new Download_Modal(cursor.getInt(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("key_name")), cursor.getString(cursor.getColumnIndex("key_icon")), cursor.getString(cursor.getColumnIndex("key_url")), cursor.getInt(cursor.getColumnIndex("key_down_id")), cursor.getInt(cursor.getColumnIndex("key_total_size")), cursor.getInt(cursor.getColumnIndex("key_current_size")), cursor.getInt(cursor.getColumnIndex("key_percent")), cursor.getInt(cursor.getColumnIndex("key_progress")), cursor.getInt(cursor.getColumnIndex("key_speed")), cursor.getInt(cursor.getColumnIndex("key_is_in_pause")), cursor.getString(cursor.getColumnIndex("key_file_location")), cursor.getString(cursor.getColumnIndex("key_last_modification"))));
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            queued = new ArrayList<>();
        }
        // Each queued row goes to startDownload with isResumed true. startDownload checks the
        // active count again on every call, so rows go into free slots in query order and the rest
        // keep state 4.
        for (Download_Modal download : queued) {
            startDownload(download, true);
        }
    }

    /**
     * Fills the shared progress builder and posts it under notificationId. With an unknown total
     * (0 or less) it shows megabytes downloaded and no bar; with a known total it shows a rounded
     * percentage and a byte-based bar. In both cases a non-zero pauseState replaces the figures
     * with the paused text.
     */
    public final void updateNotification(String fileName, int notificationId, double currentSize, double totalSize, int pauseState) {
        ongoingNotificationBuilder = getOngoingNotificationBuilder();
        if (progressNotificationManager == null)
            progressNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        try {
            // With progress notices turned off in settings, nothing is posted.
            if (settingsManager.loadSettings().isDownloadingNotification()) {
                if (totalSize <= 0.0d) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    if (pauseState == 0) {
                        ongoingNotificationBuilder.setContentTitle(fileName.replace("%20", " "));
                        // 1,572,864 bytes / 1024 / 1024 = 1.5, and "#.##" prints "1.5"; 5,242,880
                        // bytes prints "5".
                        ongoingNotificationBuilder.setContentText(context.getString(R.string.downloadprog) + decimalFormat.format(((currentSize / 1024.0d) / 1024.0d)) + "MB");
                    } else {
                        ongoingNotificationBuilder.setContentTitle(fileName.replace("%20", " "));
                        ongoingNotificationBuilder.setContentText(context.getString(R.string.download_paused));
                    }
                    progressNotificationManager.notify(notificationId, ongoingNotificationBuilder.build());
                    return;
                }
                // Example: 300 of 1200 bytes gives 25.0. The "#" format rounds half-even by
                // default, so 12.5 prints "12".
                double percent = (100.0d * currentSize) / totalSize;
                DecimalFormat decimalFormat = new DecimalFormat("#");
                try {
                    // Here the title is URL-decoded, whereas the unknown-total branch replaces
                    // only "%20".
                    ongoingNotificationBuilder.setContentTitle(URLDecoder.decode(fileName, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (pauseState == 0) {
                    ongoingNotificationBuilder.setContentText(context.getString(R.string.downloadprog) + decimalFormat.format(percent) + "%");
                } else {
                    ongoingNotificationBuilder.setContentText(context.getString(R.string.download_paused));
                }
                try {
                    // progress bar: maximum, current value, not indeterminate
                    // The progress bar uses raw byte counts. intValue caps values at
                    // Integer.MAX_VALUE.
                    int max = Double.valueOf(totalSize).intValue();
                    int progress = Double.valueOf(currentSize).intValue();
                    ongoingNotificationBuilder.setProgress(max, progress, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressNotificationManager.notify(notificationId, ongoingNotificationBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a FileDownloader task for the model and starts it when fewer downloads than the
     * limit are active; otherwise it only takes the task's id and records the row as queued.
     * Either way the model is renamed, given the id and state, timestamped and saved under that
     * id.
     */
    public final void startDownload(Download_Modal modal, boolean isResumed) {
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem............       "+modal.toString());
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem.getUrl()............       "+modal.getUrl());
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem.getName()............       "+modal.getName());
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........downloadingItem.getLocalFilePath()............       "+modal.getLocalFilePath());

        // 4 when the limit of active downloads is reached, 0 otherwise
        int pauseState = 4;
        // With a limit of 2, one active download gives 1 < 2 and the task starts; with two active,
        // the state stays 4.
        if (databaseHelper.countActiveDownloads() < settingsManager.loadSettings().getMaximumDownload()) {
            pauseState = 0;
        }
        Log.e("wwwwwwwwwwwwwwwwwwwww", "startDownload:........i............       "+pauseState);


        BaseDownloadTask task = FileDownloader.getImpl().create(modal.getUrl());
        task.setPath(modal.getLocalFilePath(), false);
        task.setCallbackProgressMinInterval(600);
        task.setMinIntervalUpdateSpeed(1000);
        task.setCallbackProgressTimes(2000);
        // Downloads again from the start even when a finished file already sits at the path.
        task.setForceReDownload(true);
        task.setListener(downloadListener);
        // start() starts the task and returns its id; a queued task is not started and only takes
        // its id. That id is used as the notification id and as the database key.
        int id = pauseState == 0 ? task.start() : task.getId();
        // Foreground status is taken only for a task that really started, and only when progress
        // notices are turned on.
        if (pauseState == 0 && settingsManager.loadSettings().isDownloadingNotification()) {
            ongoingNotificationBuilder = getOngoingNotificationBuilder();
            startForeground(id, ongoingNotificationBuilder.build());
        }
        // Only "%20" is turned into a space; other escapes stay in the stored name.
        modal.setName(modal.getName().replace("%20", " "));
        modal.setDownloadId(id);
        modal.setIsInPause(pauseState);
        modal.setLastModification(String.valueOf(System.currentTimeMillis()));
        // FileDownloader derives the task id from the URL and path, so a queued row started later
        // gets the same id, and the listener finds it with getDownloadById.
        databaseHelper.saveDownload(id, modal, isResumed);
    }

    /**
     * Every start command rebuilds the context, settings store, database helper and listener.
     * Tasks started earlier keep the listener object they were given.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        // Set here too, so a download can have its notice cancelled before any download completes.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        settingsManager = new SettingsStore(this);
        databaseHelper = new DownloadDatabase(context);
        initStoragePath();
        // warn, pending, paused and error are left empty, so those states change neither the row
        // nor any notice here.
        downloadListener = new FileDownloadListener() {
            @Override
            public void warn(BaseDownloadTask baseTask) {
            }

            @Override
            public void completed(BaseDownloadTask baseTask) {
                try {
                    DownloadTask task = (DownloadTask) baseTask;
                    // The row is looked up by the task id that startDownload saved it under.
                    Download_Modal download = databaseHelper.getDownloadById(task.getId());
                    download.setDownloadId(task.getId());
                    download.setLocalFilePath(task.getPath());
                    // CompleteTask stores progress 100 and then swaps the progress notice for a
                    // completion notice.
                    new CompleteTask().execute(download);
                    // Asks the media scanner to index the new file so gallery and player apps can
                    // find it.
                    MediaScannerConnection.scanFile(context, new String[]{task.getPath()}, null, new ScanCompletedListener());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void pending(BaseDownloadTask baseTask, int soFarBytes, int totalBytes) {
            }

            @Override
            public void paused(BaseDownloadTask baseTask, int soFarBytes, int totalBytes) {
            }

            @Override
            public void progress(BaseDownloadTask baseTask, int soFarBytes, int totalBytes) {
                if (downloadListener != null) {
                    try {
                        DownloadTask task = (DownloadTask) baseTask;
                        Download_Modal download = databaseHelper.getDownloadById(task.getId());
                        download.setDownloadId(task.getId());
                        int total = totalBytes;
                        // -1 means the size did not fit the int callback or is not known yet; the
                        // task's own getters are tried, the small-file one first and then the
                        // large-file one.
                        if (totalBytes == -1) {
                            if (task.getSmallFileTotalBytes() == -1) {
                                total = (int) task.getLargeFileTotalBytes();
                            } else {
                                total = task.getSmallFileTotalBytes();
                            }
                        }
                        // When no total is known at all (-1 or 0), percent and progress stay 0.
                        download.setPercent(total > 0 ? (int) (soFarBytes * 100L / total) : 0);
                        // Multiplying by 100L keeps the product in long: 30,000,000 bytes × 100
                        // would overflow an int. 250 of 1000 gives 25.
                        download.setProgress(total > 0 ? (int) (soFarBytes * 100L / total) : 0);
                        // Math.max keeps a -1 total out of the row and stores 0 instead.
                        download.setTotalSize(Math.max(total, 0));
                        download.setCurrentSize(soFarBytes);
                        download.setSpeed(task.getSpeed());
                        download.setLocalFilePath(task.getPath());
                        // The save runs on a background thread and the notice is updated on the
                        // main thread once it is done.
                        new ProgressUpdateTask().execute(download);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(BaseDownloadTask baseTask, Throwable throwable) {
            }

        };
        // Queued rows restart only when settings load and retry is turned on.
        if (!(settingsManager.loadSettings() == null || !settingsManager.loadSettings().isRetryDownload())) {
            resumePausedDownloads();
        }
        // START_STICKY asks the system to recreate the service after its process is killed;
        // onStartCommand then runs again with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @SuppressLint("StaticFieldLeak")
    public class ProgressUpdateTask extends AsyncTask<Download_Modal, Void, Void> {
        public String fileName = "";
        public double currentSize = 0;
        public double totalSize = 0;
        public int downloadId = 0;
        public int pauseState = 0;

        @Override
        public Void doInBackground(Download_Modal... params) {
            try {
                Download_Modal modal = params[0];
                fileName = modal.getName();
                // use the file name from the path when no name is set
                if (fileName.equals("")) {
                    fileName = modal.getLocalFilePath().substring(modal.getLocalFilePath().lastIndexOf("/") + 1);
                    modal.setName(fileName);
                }


                currentSize = modal.getCurrentSize();
                totalSize = modal.getTotalSize();
                downloadId = modal.getDownloadId();
                pauseState = modal.getIsInPause();
                // Example: current 400 and total 1600 gives 0.25 × 100 = 25; a total of 0 gives 0.
                modal.setProgress(modal.getTotalSize() > 0 ? (int) ((modal.getCurrentSize() / modal.getTotalSize()) * 100.0d) : 0);
                databaseHelper.saveDownload(modal.getDownloadId(), modal, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            super.onPostExecute(param);
            if (settingsManager.loadSettings().isDownloadingNotification()) {
                updateNotification(fileName.replace("%20", " "), downloadId, currentSize, totalSize, pauseState);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class CompleteTask extends AsyncTask<Download_Modal, Void, Void> {
        public String filePath = "";
        public int downloadId = 0;

        @Override
        public Void doInBackground(Download_Modal... params) {
            Download_Modal modal = params[0];

            try {
                filePath = modal.getLocalFilePath();
                downloadId = modal.getDownloadId();
                // The row is saved under the task id, while the model's own download id is cleared
                // and its progress set to 100.
                modal.setDownloadId(0);
                modal.setProgress(100);
                databaseHelper.saveDownload(downloadId, modal, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            super.onPostExecute(param);
            try {
                // A finished download frees a slot, so queued rows get a chance to start first.
                if (settingsManager.loadSettings().isRetryDownload()) {
                    resumePausedDownloads();
                }


                // The progress notice is cancelled before the completion notice is posted under
                // the same id; the other order would remove the completion notice.
                progressNotificationManager.cancel(downloadId);

                if (settingsManager.loadSettings().isDownloadingNotification()) {
                    showCompletedNotification(DownloadService.this, downloadId, filePath);
                    Toast.makeText(context, "Download Complete...!", Toast.LENGTH_SHORT).show();
                }
                // With no active downloads left, foreground status ends and its notice goes with
                // it.
                if (databaseHelper.countActiveDownloads() <= 0)
                    stopForeground(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
