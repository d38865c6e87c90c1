/*
 * Lists the video files in the app's video folder under the public Download directory as a
 * one-column list. onCreateView finds the views and creates the folder if needed. Each onResume
 * refills the static videoList from the folder and, when the list is not empty, installs a new
 * VideoAdapter in the static adapter field. Other classes reach the list and the adapter through
 * these statics; for example, the delete-all handler clears videoList and notifies adapter. The
 * adapter binds each row, hands the row's menu to VideoMenuListener, and on a row click passes an
 * ExoPlayerAdHandler to AdsManager.
 */
package app.talvatro;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Modals.VideoStatus_AllList.Datum;
import com.browser.pro.videodownloader.videobrowser.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class VideoListFragment extends Fragment{

    public ArrayList<File> files;
    public View rootView;
    public RecyclerView recyclerView;
    public File folder;
    /**
     * Static and created once, so one list is shared by every instance of this fragment and by the
     * classes that clear or edit it. onResume clears and refills it rather than replacing it, so
     * an adapter already holding it sees the new contents.
     */
    public static ArrayList<Datum> videoList;
    public LinearLayoutManager layoutManager;
    public LinearLayout noDataView;
    /**
     * Static, so it holds the adapter from the latest non-empty onResume; DeleteAllListener
     * notifies it after clearing videoList.
     */
    public static VideoAdapter adapter;
    static {
        VideoListFragment.videoList = new ArrayList<Datum>();
    }

    /**
     * Turns milliseconds into H:MM:SS when the value reaches one hour, and MM:SS otherwise. For
     * example, 3,725,000 ms gives 1 hour with 125,000 ms left, then 2 minutes and 5 seconds, so
     * "1:02:05"; 65,000 ms gives "01:05".
     */
    public static String formatDuration(long millis) {
        int hours = (int)(millis / 3600000L);
        int minutes = (int)(millis % 3600000L) / (int)60000L;
        int seconds = (int)((millis % 3600000L) % 60000L / 1000L);
        if(hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        Log.e("Frg_Video_Download","......onCreateView.  ");
        this.rootView = layoutInflater.inflate(R.layout.fragment_down_vid_img, viewGroup, false);
        this.recyclerView = this.rootView.findViewById(R.id.down_recyclerview);
        this.noDataView = this.rootView.findViewById(R.id.no_data);
        // The path is the public Download directory, a slash, then the app_name and video strings
        // joined with no separator between them.
        this.folder = new File((((Environment.getExternalStoragePublicDirectory("Download") + "/") + this.getString(R.string.app_name)) + this.getString(R.string.video)));
        // Creating the folder here lets onResume list it on the first run.
        if(!this.folder.exists()) {
            this.folder.mkdirs();
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        int count;
        videoList.clear();
        // listFiles returns null when the folder is missing or cannot be read, so both the sort
        // and the loop are guarded.
        File[] listFiles = this.folder.listFiles();
        if(listFiles != null) {
            // Row order comes from FileDateComparator, built with this fragment; items are added
            // to the list in that order.
            Arrays.sort(listFiles, new FileDateComparator(this));
        }
        if(listFiles != null) {
            count = listFiles.length;
            int index;
            File file;
            for(index = 0; index < count; ++index) {
                file = listFiles[index];
                if(file.isDirectory()) {
                } else {
                    long fileSize = file.length();
                    String duration = null;
                    // Duration metadata is read for every regular file. If the retriever cannot
                    // open the file or reports no duration, Long.parseLong throws and duration
                    // stays null, so the row shows no duration.
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(file.getAbsolutePath());
                        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        retriever.release();
                        duration = formatDuration(Long.parseLong(time));
                        Log.e("TAG", "getStatses:duration ... "+duration);
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }

                    Datum item = new Datum();
                    item.setTitle(file.getName());
                    item.setVideo(file.getAbsolutePath());
                    item.setSize(fileSize);
                    item.setDate(file.lastModified());
                    item.setDuration(duration);
                    // Only names ending in .mp4, .m3u8 or .gif, matched case-sensitively, are
                    // listed; other files are read and then dropped.
                    if(file.getName().endsWith(".mp4") || file.getName().endsWith(".m3u8") || file.getName().endsWith(".gif"))
                        videoList.add(item);
                }
            }
        }

        Log.e("Frg_Video_Download", "init   : datumArrayList.toString()...........    " + videoList.toString());


        // On an empty list the recycler keeps whatever
        // adapter it had before, and is told that the shared list it holds is now empty.
        if(videoList.isEmpty()) {
            this.noDataView.setVisibility(View.VISIBLE);
            if(this.recyclerView.getAdapter() != null) {
                this.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        else {
            this.noDataView.setVisibility(View.GONE);
            // This assigns the static field, so the adapter that other classes notify is replaced
            // on every non-empty resume.
            this.adapter = new VideoAdapter(this.getActivity(), videoList);
            // A GridLayoutManager with one span lays the rows out in a single column.
            this.layoutManager = new GridLayoutManager(this.getContext(), 1);
            this.recyclerView.setLayoutManager(layoutManager);
            this.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Binds videoList entries to rows and formats sizes. deleteDialog is set by VideoMenuListener
     * and dismissed by DeleteConfirmListener once a delete is handled.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Datum> videos;
        public Context context;
        public long kilobyte;
        public long megabyte;
        public long gigabyte;
        public long terabyte;
        public AlertDialog deleteDialog;
        /** The fragment this adapter lists for (ExoPlayerAdHandler keeps the played files on it). */
        public final VideoListFragment fragment = VideoListFragment.this;

        /**
         * The size units are powers of 1024: 1,024 for KB, 1,048,576 for MB, 1,073,741,824 for GB
         * and 1,099,511,627,776 for TB. The list is kept by reference, not copied.
         */
        public VideoAdapter(FragmentActivity context, ArrayList<Datum> videos) {
            kilobyte = 1024;
            megabyte = kilobyte * kilobyte;
            gigabyte = megabyte * kilobyte;
            terabyte = gigabyte * kilobyte;
            this.context = context;
            this.videos = videos;
        }

        @Override
        public int getItemCount() {
            return this.videos.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof VideoViewHolder) {
                VideoViewHolder videoHolder = (VideoViewHolder) holder;
                // The item is picked by the holder's adapter position rather than by the position
                // argument.
                Datum item = this.videos.get(holder.getAdapterPosition());
                final String videoPath = item.getVideo();
                Log.e("Frg_Video_Download", "VideoPath-----: " + videoPath);
                Glide.with(this.context).load(new File(videoPath)).into(videoHolder.thumbnail);

                videoHolder.nameView.setText(item.getTitle());

                videoHolder.durationView.setText(item.getDuration());
                videoHolder.sizeView.setText(formatSize(item.getSize()));

                Date lastModDate = new Date(item.getDate());
                // Dates show as day/month/two-digit year, formatted in the default locale and time
                // zone.
                DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yy");
                String dateText = simpleDateFormat.format(lastModDate);
                videoHolder.dateView.setText(dateText);

                // The share icon opens a popup menu. The row position is read when the icon is
                // clicked, so it reflects inserts or removals made since binding, while videoPath
                // is the one captured at bind time.
                videoHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupMenu  popupMenu = new PopupMenu(VideoAdapter.this.context, view);
                        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

                        popupMenu.setOnMenuItemClickListener(new VideoMenuListener(VideoAdapter.this, holder.getAdapterPosition(),videoPath,popupMenu));

                        popupMenu.show();
                    }
                });

                videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The handler gets the adapter, the path, the position read at click time
                        // and the shared list. The fragment's activity is cast to
                        // AppCompatActivity for showInterstitial, so the host must be one.
                        AdsManager.showInterstitial((AppCompatActivity) getFragment().requireActivity(),new ExoPlayerAdHandler(VideoAdapter.this, videoPath, holder.getAdapterPosition(), VideoAdapter.this.videos));

                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.e("kkk...", "....aaaaa.....else.............");
            return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_down_status, parent, false));

        }

        /**
         * Picks the largest unit the size reaches and prints the value with two decimals in the
         * default locale. For example, 1,536 bytes gives "1.50 KB", 5,242,880 bytes gives "5.00
         * MB", and 1,023 bytes prints as "1023 Bytes".
         */
        public String formatSize(long size) {
            double d = size;
            double d1 = d / this.kilobyte;
            double d2 = d1 / this.kilobyte;
            double d3 = d2 / this.kilobyte;
            if (size < this.kilobyte) {
                return size + " Bytes";
            } else if (size >= this.kilobyte && size < this.megabyte) {
                return String.format("%.2f", new Object[]{Double.valueOf(d1)}) + " KB";
            } else if (size >= this.megabyte && size < this.gigabyte) {
                return String.format("%.2f", new Object[]{Double.valueOf(d2)}) + " MB";
            } else if (size >= this.gigabyte && size < this.terabyte) {
                return String.format("%.2f", new Object[]{Double.valueOf(d3)}) + " GB";
            } else if (size < this.terabyte) {
                return "";
            } else {
                // Sizes of 1 TB and above divide the GB figure by 1,024 once more.
                return String.format("%.2f", new Object[]{Double.valueOf(d3 / this.kilobyte)}) + " TB";
            }
        }


        /**
         * Holds the views of one row; the video icon is made visible each time a holder is
         * created.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder{
            public ImageView thumbnail;
            public ImageView shareButton;
            public ImageView videoIcon;
            public TextView nameView;
            public TextView dateView;
            public TextView durationView;
            public TextView sizeView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                this.thumbnail =  itemView.findViewById(R.id.video_image);
                this.shareButton =  itemView.findViewById(R.id.share);
                this.videoIcon =  itemView.findViewById(R.id.video);
                this.nameView =  itemView.findViewById(R.id.name);
                this.dateView =  itemView.findViewById(R.id.date);
                this.durationView =  itemView.findViewById(R.id.duration);
                this.sizeView =  itemView.findViewById(R.id.size);
                videoIcon.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Gives the listeners outside the adapter the enclosing fragment, for its strings and its
         * host activity.
         */
        final VideoListFragment getFragment() {
            return VideoListFragment.this;
        }
    }
}
