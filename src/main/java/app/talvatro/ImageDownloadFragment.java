package app.talvatro;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.AdsManager;
import com.dalveria.videodownloader.Modals.VideoStatus_AllList;
import com.browser.pro.videodownloader.videobrowser.R;
import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows image files from a folder under the public Downloads directory in a three-column grid,
 * rebuilding the list on every onResume call.
 */
public class ImageDownloadFragment extends Fragment {
    public static ImageAdapter imageAdapter = null;
    /**
     * Static and shared by all instances; onResume clears and refills this same list object, which the
     * adapter holds by reference.
     */
    public static ArrayList<VideoStatus_AllList.Datum> datumList = new ArrayList<>();
    public File downloadDir;
    public LinearLayout emptyView;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public View rootView;

    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public long kbUnit = 1024;
        public long mbUnit = 1024 * 1024;
        public long gbUnit = 1024 * 1024 * 1024;
        public Context context;
        public ArrayList<VideoStatus_AllList.Datum> items;

        /** Row click: opens the viewer at the row after an ad (ImageOpenAdHandler reads adapter). */
        public abstract class ImageClickListener implements View.OnClickListener {
            public final ImageAdapter adapter = ImageAdapter.this;
        }

        public ImageAdapter(FragmentActivity activity, ArrayList<VideoStatus_AllList.Datum> list) {
            this.context = activity;
            this.items = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_down_image, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // getVideo holds the absolute path stored in onResume, so Glide loads it as a local
                // File.
                final String link = this.items.get(holder.getAdapterPosition()).getVideo();
                Glide.with(this.context).load(new File(link)).into(imageViewHolder.imageView);
                imageViewHolder.itemView.setOnClickListener(new ImageClickListener() {
                    public void onClick(View v) {
                        // The adapter's context must be an AppCompatActivity, or this cast throws
                        // ClassCastException on tap.
                        AppCompatActivity baseActivity = (AppCompatActivity) ImageAdapter.this.context;
                        AdsManager.showInterstitial(baseActivity, new ImageOpenAdHandler(this, holder));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;


            public ImageViewHolder(View itemView) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.video_image);
                RelativeLayout relll = itemView.findViewById(R.id.relll);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("eeeeeeeeeeeeeeee", "......onCreateView.  ");
        this.rootView = inflater.inflate(R.layout.fragment_down_vid_img, container, false);
        this.recyclerView = this.rootView.findViewById(R.id.down_recyclerview);
        this.emptyView = this.rootView.findViewById(R.id.no_data);
        // The two strings are appended with no separator between them, e.g. "App" and "Images"
        // give Download/AppImages.
        this.downloadDir = new File(new StringBuilder().append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)).append("/").append(getString(R.string.app_name)).append(getString(R.string.image)).toString());
        // If mkdirs fails, listFiles below returns null, which onResume checks for before sorting and
        // looping.
        if (!this.downloadDir.exists()) {
            this.downloadDir.mkdirs();
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        datumList.clear();
        File[] files = this.downloadDir.listFiles();
        if (files != null) {
            // Sorting happens before filtering, so the grid keeps the comparator's order.
            Arrays.sort(files, new FileModifiedComparator(this));
        }
        if (files != null) {
            for (File file : files) {
                // Subdirectories are skipped; only plain files become items.
                if (!file.isDirectory()) {
                    long size = file.length();
                    VideoStatus_AllList.Datum videoStatus = new VideoStatus_AllList.Datum();
                    videoStatus.setTitle(file.getName());
                    videoStatus.setVideo(file.getAbsolutePath());
                    videoStatus.setSize(size);
                    // Only names ending in .jpg, .JPG, .jpeg, .webp or .png are kept; the match is
                    // case-sensitive, so ".Png" or ".JPEG" files are left out.
                    if (!file.getName().endsWith(".jpg") && !file.getName().endsWith(".webp") && !file.getName().endsWith(".JPG") && !file.getName().endsWith(".jpeg") && !file.getName().endsWith(".png")) {
                    } else {
                        datumList.add(videoStatus);
                    }
                }
            }
        }
        // With nothing to show, the placeholder appears and the method returns before any adapter
        // is created; an adapter set on an earlier resume is told its shared list is now empty.
        if (datumList.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
            if (this.recyclerView.getAdapter() != null) {
                this.recyclerView.getAdapter().notifyDataSetChanged();
            }
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        Log.e("Frg_Image_Download", "init   : datumArrayList.toString()..........." + datumList.toString());
        // A new adapter and layout manager are created on each call instead of notifying the old
        // adapter.
        imageAdapter = new ImageAdapter(getActivity(), datumList);
        this.layoutManager = new GridLayoutManager(getContext(), 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(imageAdapter);
    }
}
