/*
 * Shows one found media item as a list row with an editable name, a thumbnail chosen by file type,
 * and an icon that shows whether the item is already saved and starts a download when tapped. The
 * constructor builds one center-cropped, fully disk-cached Glide request that all image loads in
 * the row reuse, and opens the database and settings readers. onBindViewHolder reads the
 * maximum-download setting and passes it, the holder and the item to a DownloadClickListener on
 * the icon. Video thumbnails are pulled by ThumbnailLoader off the main thread and saved as JPEG
 * files named after the display name, so later binds load that file instead of extracting a frame
 * again.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.Video_Item;
import com.browser.pro.videodownloader.videobrowser.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.textfield.TextInputEditText;

import app.ads.GlideRequest;
import app.ads.GlideRequests;
import app.db.DownloadDatabase;
import app.videodownloader.util.FileTypes;
import app.videodownloader.util.SettingsStore;
import app.utils.DownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    public final List<Video_Item> items;

    /**
     * Shared with ThumbnailLoader and DownloadClickListener, so every image they load gets the
     * same center crop and disk caching.
     */
    public final GlideRequest<Drawable> imageRequests;

    /**
     * DownloadClickListener casts this to BrowserFragment to report started or rejected downloads,
     * so callers must pass that fragment.
     */
    public final DownloadListener listener;

    public final DownloadDatabase database;

    public final SettingsStore settings;

    /**
     * Declares no methods; it only gives the listener field a type.
     */
    public interface DownloadListener {
    }

    public static class DownloadViewHolder extends RecyclerView.ViewHolder {

        public final TextInputEditText nameInput;

        public final ImageView thumbnail;

        public final ImageView doneIcon;

        public final ProgressBar progressBar;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            nameInput = itemView.findViewById(R.id.btm_name);
            thumbnail = itemView.findViewById(R.id.btm_img);
            doneIcon = itemView.findViewById(R.id.btm_done);
            progressBar=itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * The public constructor of the class.
     *
     * @param context   The context in which the adapter would be visible.
     * @param items     A list full of files, which would be added to the screen.
     * @param listener  The object which would take care of the listeners.
     * @param requests  The object, which will be used for loading and showing the thumbnails.
     */
    public DownloadAdapter(Context context, List<Video_Item> items, DownloadListener listener, GlideRequests requests) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // The options are applied once here, so each later loadResource, loadString, loadFile or
        // loadBitmap call inherits them.
        this.imageRequests = requests.asDrawableRequest().applyCenterCrop().applyDiskCacheStrategy(DiskCacheStrategy.ALL);
        this.database = new DownloadDatabase(context);
        this.settings = new SettingsStore(context);
    }
    @Override
    public int getItemCount() {
        // Reports at most one row: 1 when the list has any item and 0 when it is empty, so only
        // the item at position 0 is ever bound.
        return items.size() != 0 ? 1 : 0;
    }
    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_down_show, parent, false);
        return new DownloadViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

            final DownloadViewHolder holder = (DownloadViewHolder)viewHolder;

        // Read again on every bind and handed to the click listener, which compares it with the
        // database's count of active downloads.
        final int maximumDownloads = settings.loadSettings().getMaximumDownload();

        Video_Item videoItem=items.get(position);

        String videoName = videoItem.getName();
        String videoType=videoItem.getType();
        String displayName = null;
        if (!videoName.isEmpty())  {
            // The extension is removed by text replacement: name clip.mp4 with type mp4 gives
            // clip, and every ".mp4" in the name is removed, not only a trailing one.
            displayName = videoName.replace("." + videoType, "");
            holder.nameInput.setText(displayName);
        }
        else
        {
            // An empty name becomes the current time in milliseconds, so the field is never blank
            // and the click listener does not reject it for an empty name.
            holder.nameInput.setText(System.currentTimeMillis()+"");

        }

        // Uses the external "saved" files folder when external storage is present, and the
        // internal files folder otherwise, keyed by the full name with its extension.
        File savedFile= DownloadUtils.hasExternalStorage() ? new File(context.getExternalFilesDir("saved") , videoName):new File(context.getFilesDir(), videoItem.getName());
                // The download icon shows only when the file is missing and the database still
                // treats the name as new; either check failing shows the done mark.
                if (!fileExist(savedFile.getPath()) && database.isNewName(videoName))
                    imageRequests.loadResource(R.drawable.ic_baseline_download_for_offline_24).into(holder.doneIcon);
                else
                    imageRequests.loadResource(R.drawable.ic_correct).into(holder.doneIcon);
                // A new listener is set on each bind, so it always holds this row's current item
                // and the freshly read limit.
                holder.doneIcon.setOnClickListener(new DownloadClickListener(this, holder, videoType, videoItem, maximumDownloads));

            final boolean isVideoFile = FileTypes.isStreamingFile(videoName);
        // Load the thumbnail according to the file type

            if (isVideoFile) {
                // The cached JPEG is looked up by display name; when it is missing a frame is
                // extracted, otherwise the saved file is shown at once.
                if (!new File(DownloadUtils.getThumbnailFolder(context), displayName + ".jpeg").exists())
                    new ThumbnailLoader(context, holder.thumbnail,holder.progressBar ,displayName + ".jpeg")
                            .execute(videoItem.getLink());
                else {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    imageRequests.loadString(new File(DownloadUtils.getThumbnailFolder(context), displayName + ".jpeg").getAbsolutePath())
                            .into(holder.thumbnail);
                }
            } else if (videoName.contains(".mp3")) {


                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);

                // The metadata read runs on a background thread, on the link as a remote source;
                // the art is shown from the main thread.
                new Thread(() -> {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                    Bitmap songImage = null;
                    try {
                        // An unreachable link throws here, and a track with no embedded art gives
                        // null; either exception is caught and the bitmap stays null.
                        retriever.setDataSource(videoItem.getLink(), new HashMap<String, String>());
                        byte art[] = retriever.getEmbeddedPicture();
                        songImage = BitmapFactory
                                .decodeByteArray(art, 0, art.length);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    final Bitmap songArt = songImage;
                    // The result is posted back to the view's thread, because Glide's into() must
                    // run on the main thread and this code runs on a worker thread.
                    holder.thumbnail.post(() -> imageRequests.loadBitmap(songArt).into(holder.thumbnail));
                }).start();
            }



            else if (videoName.contains(".jpg") || videoName.contains(".webp") || videoName.contains(".JPG") || videoName.contains(".jpeg") || videoName.contains(".png")){
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                // Image links are handed straight to Glide as strings, so it fetches and decodes
                // them itself.
                imageRequests.loadString(videoItem.getLink()).into(holder.thumbnail);

            }

            else
            {
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                // Any other type falls back to the placeholder drawable.
                imageRequests.loadResource(R.drawable.no_thumb).into(holder.thumbnail);
            }


    }
    /**
     * Tries to find out, whether an file exist, or not.
     * @param filePath The path to the file.
     * @return Returns true, if the file exists, false otherwise.
     */
    boolean fileExist(String filePath) {
        // Get the file
        File file = new File(new File(filePath).getAbsolutePath());
        // The path is made absolute first, so a relative path is resolved against the process
        // working directory.
        return file.exists();
    }
    /**
     * This is an inner class so onPostExecute can use the adapter's imageRequests. onPreExecute
     * shows the spinner, doInBackground writes the frame file, and onPostExecute shows the result.
     */
    @SuppressLint("StaticFieldLeak")
    public class ThumbnailLoader extends AsyncTask<String, Void, File> {

        private final Context context;

        private final ImageView imageView;

        private final String fileName;

        private final ProgressBar progressBar;

        ThumbnailLoader(Context context, ImageView imageView,ProgressBar progressBar, String fileName) {
            this.context = context;
            this.imageView = imageView;
            this.progressBar=progressBar;
            this.fileName = fileName;
        }
        @Override
        protected File doInBackground(String... params) {
            final File cacheDir = DownloadUtils.getThumbnailFolder(context);
            MediaMetadataRetriever retriever = null;
            File file = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(params[0], new HashMap<String, String>());
                // With no time argument the platform picks a representative frame; a null frame
                // means no file is written and the placeholder is shown later.
                Bitmap bitmap = retriever.getFrameAtTime();
                if (bitmap != null) {
                    File thumbnail = new File(cacheDir, fileName);
                    FileOutputStream fOut = new FileOutputStream(thumbnail);
                    // Quality 100 keeps the cached JPEG at maximum quality, since it is decoded
                    // again on every later bind.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                    file = thumbnail;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Released in finally so the native retriever is freed whether extraction worked
                // or threw.
                if (retriever != null) {
                    try { retriever.release(); } catch (java.io.IOException ignored) { }
                }
            }
            return file;
        }
        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            GlideRequest<Drawable> request;
            // A null or missing file, for example after a failed extraction, shows no_thumb
            // instead.
            if (file != null && file.exists())
                request = imageRequests.loadFile(file);
            else
                request = imageRequests.loadResource(R.drawable.no_thumb);
            request.into(imageView);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The image is hidden and the spinner shown until onPostExecute reverses both.
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }
    }
}
