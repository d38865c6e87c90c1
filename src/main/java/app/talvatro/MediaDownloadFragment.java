/*
 * Lists the mp3, apk, xapk and zip files in an app-specific external folder, newest first, as a
 * one-column list rebuilt on every onResume. onResume turns each matching file into a Datum
 * holding its path, name, size, modified time and formatted duration, stored in the static
 * mediaList that the adapter reads by reference. Tapping a row sends apk and xapk files to the
 * package installer, zips to a zip viewer, and anything else to a dialog that plays the file. That
 * dialog and the self-reposting progressUpdater share the fragment's mediaPlayer, seekBar,
 * playbackCompleted and progressHandler fields.
 */
package app.talvatro;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.VideoStatus_AllList;
import com.browser.pro.videodownloader.videobrowser.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class MediaDownloadFragment extends Fragment {
    /**
     * Replaced by a new adapter on each resume that finds at least one file, and left unchanged
     * when the list comes up empty.
     */
    public static MediaListAdapter mediaAdapter = null;
    public static final String fileSeparator = System.getProperty("file.separator");
    /**
     * Static, so every instance shares it. onResume clears and refills this same object, and each
     * adapter keeps a reference to it.
     */
    public static ArrayList<VideoStatus_AllList.Datum> mediaList = new ArrayList<>();
    /**
     * Holds the last decoded cover. Every bind and every dialog open overwrites it before reading
     * it, so it carries nothing from one row to the next.
     */
    public Bitmap thumbnail;
    public File downloadDir;
    public LinearLayout emptyView;
    public LinearLayoutManager layoutManager;
    /**
     * Set when playback completes and cleared when a track is prepared or play is pressed. While
     * it is true, progressUpdater does not reschedule itself.
     */
    public boolean playbackCompleted;
    public RecyclerView recyclerView;
    public View rootView;
    /**
     * Points at the seek bar of the most recently opened playback dialog, which is the bar
     * progressUpdater moves.
     */
    public SeekBar seekBar;
    /**
     * Last playback position in milliseconds, as read by progressUpdater.
     */
    public int currentPosition;
    public Runnable progressUpdater;
    public MediaPlayer mediaPlayer;
    public Handler progressHandler;

    public MediaDownloadFragment() {
        // this handler is created but never used
        new Handler();
        // Bound to the Looper of the thread that builds the fragment, so progressUpdater runs on
        // that thread. The no-argument Handler constructor throws if that thread has no Looper.
        progressHandler = new Handler();
        // Copies the player position into the seek bar every 100 ms. The bar's max is the track
        // length in milliseconds, so at 30,500 ms of a 61,000 ms track the thumb sits halfway.
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                if (!playbackCompleted) {
                    currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(currentPosition);
                    // The re-post has to come after setProgress. The seek bar listener removes
                    // queued progressUpdater callbacks on every progress change, this one
                    // included, so a post made earlier would be cancelled and the bar would stop
                    // after one step.
                    progressHandler.postDelayed(this, 100);
                }
            }
        };
    }


    /**
     * Binds rows for the shared mediaList. As an inner class, its click handlers use the enclosing
     * fragment's player, seek bar and handler fields.
     */
    public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public AlertDialog dialog;
        public long kbUnit = 1024;
        public long mbUnit = 1024 * 1024;
        public long gbUnit = 1024 * 1024 * 1024;
        /**
         * The 1024L makes the whole product long, because 2^40 would overflow in int arithmetic.
         * gbUnit's 2^30 (1,073,741,824) still fits in an int.
         */
        public long tbUnit = 1024L * 1024 * 1024 * 1024;
        public Context context;
        public ArrayList<VideoStatus_AllList.Datum> items;

        public MediaListAdapter(FragmentActivity activity, ArrayList<VideoStatus_AllList.Datum> list) {
            this.context = activity;
            this.items = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e("kkk...", "....aaaaa.....else.............");
            return new MediaViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_down_status, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            String size;
            if (holder instanceof MediaViewHolder) {
                MediaViewHolder mediaHolder = (MediaViewHolder) holder;
                // The click handlers below capture position and filePath, so they use the values
                // from this holder's most recent bind.
                final VideoStatus_AllList.Datum item = this.items.get(position);
                final String filePath = item.getVideo();


                // The type is chosen with contains, not the endsWith used when the list is built,
                // so ".zip" anywhere in the path also counts. ".xapk" needs its own test because
                // it does not contain ".apk".
                if (filePath.contains(".apk") || filePath.contains(".xapk") || filePath.contains(".zip")) {

                    // The archive branch hides the duration label and shows the type icon, and the
                    // audio branch reverses both. This is needed because recycled holders keep the
                    // previous row's visibility.
                    mediaHolder.durationText.setVisibility(View.GONE);
                    if (filePath.contains(".zip")) {
                        mediaHolder.typeIcon.setImageResource(R.drawable.zip);
                    } else {
                        mediaHolder.typeIcon.setImageResource(R.drawable.android);
                    }
                    mediaHolder.typeIcon.setVisibility(View.VISIBLE);
                } else {
                    mediaHolder.durationText.setVisibility(View.VISIBLE);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    byte[] data = null;
                    // A file the retriever cannot read (a partial or corrupt download) is listed
                    // with no cover.
                    try {
                        retriever.setDataSource(filePath);
                        data = retriever.getEmbeddedPicture();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    // BitmapFactory returns null for bytes it cannot decode. So thumbnail is null
                    // both when there is no cover and when the cover is bad, and Glide receives
                    // that null as is.
                    thumbnail = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    Log.e("Frg_Video_Download", "onBindViewHolder: " + thumbnail);
                    mediaHolder.thumbView.setVisibility(View.VISIBLE);
                    mediaHolder.typeIcon.setVisibility(View.GONE);
                    Glide.with(this.context).load(thumbnail).into(mediaHolder.thumbView);
                }
                mediaHolder.nameText.setText(item.getTitle());

                // Duration is null when extraction failed in onResume; setText(null) shows an empty
                // label.
                mediaHolder.durationText.setText(item.getDuration());


                TextView sizeView = mediaHolder.sizeText;
                // The raw byte count picks the unit by range and the doubles supply the value. For
                // example, 1,536 bytes is under 1,048,576, so it shows 1536/1024 = "1.50 KB",
                // while 500 bytes shows "500 Bytes". String.format uses the default locale, so the
                // decimal mark may be a comma.
                long bytes = item.getSize();
                double size_b = (bytes);
                double size_kb = size_b / kbUnit;
                double size_mb = size_kb / kbUnit;
                double size_gb = size_mb / kbUnit;
                double size_tb = size_gb / kbUnit;
                if (bytes < kbUnit) {
                    size = bytes + " Bytes";
                } else if (bytes >= kbUnit && bytes < mbUnit) {
                    size = String.format("%.2f", size_kb) + " KB";
                } else if (bytes >= mbUnit && bytes < gbUnit) {
                    size = String.format("%.2f", size_mb) + " MB";
                } else if (bytes >= gbUnit && bytes < tbUnit) {
                    size = String.format("%.2f", size_gb) + " GB";
                } else if (bytes >= tbUnit) {
                    size = String.format("%.2f", size_tb) + " TB";
                } else {
                    size = "";
                }
                sizeView.setText(size);


                // getDate holds the file's lastModified milliseconds set in onResume. It is shown
                // as two-digit day, month and year in the device's default time zone.
                Date date = new Date(item.getDate());
                DateFormat df = new SimpleDateFormat("dd/MM/yy");
                String dateText = df.format(date);
                mediaHolder.dateText.setText(dateText);


                // The overflow button opens the popup menu with its info entry hidden. The actions
                // are handled by DownloadMenuClickListener, which receives this adapter, the bound
                // position, the path and the menu.
                mediaHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PopupMenu popupMenu = new PopupMenu(MediaListAdapter.this.context, v);
                        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                        popupMenu.getMenu().findItem(R.id.info).setVisible(false);
                        popupMenu.setOnMenuItemClickListener(new DownloadMenuClickListener(MediaListAdapter.this, position, filePath, popupMenu));
                        popupMenu.show();
                    }
                });


                mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        if (filePath.contains(".apk") || filePath.contains(".xapk")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Uri fileUri = FileProvider.getUriForFile(MediaListAdapter.this.context, "com.browser.pro.videodownloader.videobrowser.provider", new File(filePath));
                                Intent install_intent = new Intent("android.intent.action.VIEW");
                                install_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                install_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                install_intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
                                install_intent.setData(fileUri);
                                try {
                                    MediaListAdapter.this.context.startActivity(install_intent);
                                } catch (Exception e) {
                                    MediaListAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com")));
                                }
                            } else {
                                // Below API 24, a plain file URI with the package-archive MIME
                                // type is sent instead.
                                Intent install_intent2 = new Intent("android.intent.action.VIEW");
                                install_intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                install_intent2.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                                MediaListAdapter.this.context.startActivity(install_intent2);
                            }
                        } else if (filePath.contains(".zip")) {
                            // Zips always go through FileProvider, whatever the API level, with
                            // read access granted to the viewer.
                            Uri fileUri = FileProvider.getUriForFile(MediaListAdapter.this.context,
                                    "com.browser.pro.videodownloader.videobrowser.provider",
                                    new File(filePath));
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(fileUri, "application/zip");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                MediaListAdapter.this.context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // With no zip viewer installed, a Play Store search is tried next.
                                // If no app handles market links either, a toast is shown.
                                Uri parse = Uri.parse("market://search?q=application/zip");
                                Intent intent2 = new Intent("android.intent.action.VIEW", parse);
                                try {
                                    MediaDownloadFragment.this.startActivity(intent2);
                                } catch (ActivityNotFoundException e2) {
                                    Toast.makeText(MediaListAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // Anything else, in practice the mp3 files that onResume keeps, opens
                            // a playback dialog for the file.
                            Dialog dialog = new Dialog(MediaDownloadFragment.this.getActivity());
                            dialog.setContentView(R.layout.popup_ringtones);

                            ImageView thumb_image = dialog.findViewById(R.id.img_song_thumb);
                            final ImageView play_pause = dialog.findViewById(R.id.img_play_pause);
                            TextView song_title = dialog.findViewById(R.id.lbl_song_title);
                            // Stored in the shared field so that progressUpdater moves this
                            // dialog's bar.
                            seekBar = dialog.findViewById(R.id.seekbar_song_progress);

                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            byte[] data = null;
                            try {
                                retriever.setDataSource(filePath);
                                data = retriever.getEmbeddedPicture();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            thumbnail = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                            Glide.with(MediaListAdapter.this.context).load(thumbnail).into(thumb_image);
                            song_title.setText(item.getTitle());

                            // The new player replaces the shared field. The completion, seek, play
                            // and dismiss handlers read the field rather than a local, so they act
                            // on whatever player the field holds when they run.
                            mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(filePath);
                                // prepareAsync returns at once, and its events are delivered
                                // through the main looper after this click handler returns, so the
                                // listeners set next are already in place. If setDataSource
                                // throws, prepareAsync is skipped, onPrepared never fires and
                                // nothing plays.
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {

                                    // Runs once preparation is done. It jumps 100 ms in and sets
                                    // the bar's max to the duration in milliseconds, so bar values
                                    // and player positions share one scale. Then it starts
                                    // playback and the 100 ms progress updates.
                                    mediaPlayer.seekTo(100);
                                    seekBar.setMax(mediaPlayer.getDuration());

                                    MediaDownloadFragment.this.mediaPlayer.start();
                                    // A track finished in an earlier dialog left the flag set.
                                    playbackCompleted = false;
                                    startProgressUpdates();

                                }
                            });

                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Marking completion stops progressUpdater from re-posting
                                    // even if a run is already queued. Queued callbacks are also
                                    // removed, and the button shows play again.
                                    playbackCompleted = true;
                                    progressHandler.removeCallbacks(progressUpdater);
                                    if (progressHandler != null && progressUpdater != null) {
                                        progressHandler.removeCallbacks(progressUpdater);
                                    }
                                    play_pause.setImageResource(R.drawable.video_play);
                                }
                            });
                            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // Any progress change cancels queued updates, whether it comes
                                    // from the user or from progressUpdater's setProgress. Only a
                                    // user drag while playing starts them again, after seeking the
                                    // player to the new position in milliseconds.
                                    progressHandler.removeCallbacks(progressUpdater);
                                    if (fromUser) {
                                        mediaPlayer.seekTo(progress);
                                        if (mediaPlayer.isPlaying()) {
                                            startProgressUpdates();
                                        }
                                    }
                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });

                            play_pause.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Toggles playback. Resuming clears playbackCompleted first,
                                    // because otherwise progressUpdater would do nothing when it
                                    // runs.
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.pause();
                                        play_pause.setImageResource(R.drawable.video_play);
                                    } else {
                                        playbackCompleted = false;
                                        mediaPlayer.start();
                                        startProgressUpdates();
                                        play_pause.setImageResource(R.drawable.video_pause);
                                    }
                                }
                            });

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public void onDismiss(DialogInterface dialog) {

                                    // Closing the dialog stops and releases the player and cancels
                                    // queued updates. A released player cannot be reused, so each
                                    // dialog builds its own.
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    progressHandler.removeCallbacks(progressUpdater);

                                }
                            });
                            dialog.show();
                        }
                    }
                });
            }
        }

        /**
         * Cancels any queued progressUpdater before posting one 100 ms ahead, so repeated calls do
         * not start parallel update chains.
         */
        public void startProgressUpdates() {
            try {
                progressHandler.removeCallbacks(progressUpdater);
            } catch (Exception e) {
                e.printStackTrace();
            }

            progressHandler.postDelayed(progressUpdater, 100);

        }


        @Override
        public int getItemCount() {
            return this.items.size();
        }


        public class MediaViewHolder extends RecyclerView.ViewHolder {
            public ImageView typeIcon;
            public TextView dateText;
            public TextView durationText;
            public TextView nameText;
            public TextView sizeText;
            public ImageView shareButton;
            public ImageView thumbView;

            public MediaViewHolder(View itemView) {
                super(itemView);
                this.thumbView = itemView.findViewById(R.id.video_image);
                this.typeIcon = itemView.findViewById(R.id.video_i);
                this.shareButton = itemView.findViewById(R.id.share);
                ImageView deleteButton = itemView.findViewById(R.id.video);
                this.nameText = itemView.findViewById(R.id.name);
                this.dateText = itemView.findViewById(R.id.date);
                this.durationText = itemView.findViewById(R.id.duration);
                this.sizeText = itemView.findViewById(R.id.size);
            }
        }

    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds and drops the remainder. For
     * example, 3,725,000 ms gives 1, 2 and 5 and prints "1:02:05", while 125,000 ms has no hours
     * and prints "02:05".
     */
    public static String formatDuration(long milliseconds) {


        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) ((milliseconds % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((milliseconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Frg_Video_Download", "......onCreateView.  ");

        this.rootView = inflater.inflate(R.layout.fragment_down_vid_img, container, false);
        recyclerView = this.rootView.findViewById(R.id.down_recyclerview);

        this.emptyView = this.rootView.findViewById(R.id.no_data);

        getContext().getPackageName();
        // The app's own files folder (the one Download_Fragment's "delete all" empties).
        // The app_name and audio strings are appended with no separator between them.
        this.downloadDir = new File(getContext().getExternalFilesDir(null), new StringBuilder().append(getString(R.string.app_name)).append(getString(R.string.audio)).toString());

        // If mkdirs fails, listFiles returns null and onResume treats the folder as empty.
        if (!this.downloadDir.exists()) {
            this.downloadDir.mkdirs();
        }

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued progress updates so that progressUpdater does not run after the fragment
        // is destroyed. The player itself is released only by the dialog's dismiss handler.
        progressHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onResume() {
        super.onResume();
        mediaList.clear();
        File[] files = this.downloadDir.listFiles();
        // A folder that is missing or cannot be read lists as empty.
        if (files == null) {
            files = new File[0];
        }
        Log.e("Frg_Video_Download", "listAllVideo: " + files.length);
        // Sorts newest first by lastModified. The comparator ignores the fragment it is given.
        Arrays.sort(files, new LastModifiedComparator(this));
        // duration is reused across files, but durationS is reset for each file. So a file whose
        // metadata cannot be read keeps a null duration instead of the previous file's.
        long duration = 0;
        for (File file : files) {
            if (!file.isDirectory()) {
                long size = file.length();
                String durationS = null;
                // Archives and unreadable files fail here: either setDataSource throws, or
                // extractMetadata returns null and parseLong throws NumberFormatException. Either
                // way the exception is caught and the entry is still built, with no duration.
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(file.getAbsolutePath());
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    retriever.release();
                    duration = Long.parseLong(time);
                    durationS = formatDuration(duration);
                    Log.e("TAG", "getStatses:duration ... " + durationS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                VideoStatus_AllList.Datum videoStatus = new VideoStatus_AllList.Datum();

                videoStatus.setTitle(file.getName());
                videoStatus.setVideo(file.getAbsolutePath());
                videoStatus.setSize(size);
                videoStatus.setDate(file.lastModified());
                videoStatus.setDuration(durationS);

                // Only these four case-sensitive endings are kept, so a file named x.MP3 is
                // skipped. Metadata is read before this test, for every file in the folder.
                if (file.getName().endsWith(".mp3") || file.getName().endsWith(".apk") || file.getName().endsWith(".xapk") || file.getName().endsWith(".zip")) {
                    mediaList.add(videoStatus);
                }
            }
        }

        Log.e("Frg_Video_Download", "init   : datumArrayList.toString()...........    " + mediaList.toString());
        if (mediaList.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            // An adapter set on an earlier resume holds the shared list that was just emptied.
            if (this.recyclerView.getAdapter() != null) {
                this.recyclerView.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        this.emptyView.setVisibility(View.GONE);


        // A fresh adapter is made on every non-empty resume. A GridLayoutManager with one column
        // lays the rows out as a plain vertical list.
        mediaAdapter = new MediaListAdapter(getActivity(), mediaList);
        this.layoutManager = new GridLayoutManager(getContext(), 1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(mediaAdapter);
    }

}
