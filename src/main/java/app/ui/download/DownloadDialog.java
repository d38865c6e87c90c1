/*
 * Bottom-anchored dialog that shows a video's name and thumbnail and lists its URL entries, one
 * row per quality. Each bound row shows its format, starts a background thread to fetch the
 * content size, and wires its button to a DownloadClickListener when a callback is set. The size
 * comes back through SizeCallback on the fetch thread and is posted to a SizeHandler, which writes
 * the formatted size into the row. Row child views are looked up through a cache kept in each row
 * view's tag.
 */
package app.ui.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Modals.UrlInformation;
import com.dalveria.videodownloader.Modals.Video_Information;
import com.browser.pro.videodownloader.videobrowser.R;
import com.bumptech.glide.Glide;

import app.talvatro.VimeoDialogCallback;
import app.scroll.SizeFetcher;

import java.util.List;
import java.util.Objects;

public class DownloadDialog extends Dialog {

    public View contentView;
    public Context context;
    /**
     * Must be set before rows are bound, because a null callback leaves the download buttons
     * without listeners; cancelling the dialog and downloading also require it to be a
     * VimeoDialogCallback.
     */
    public DialogCallback callback;
    public Video_Information videoInfo;
    public TextView titleView;
    public ImageView thumbView;




    public DownloadDialog(@NonNull Context context, Video_Information videoInfo) {
        super(context,R.style.BottomDialogStyle);
        this.videoInfo = videoInfo;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        // A minimum width equal to the screen width makes the content span the whole display
        // instead of wrapping to its children.
        contentView.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        titleView = contentView.findViewById(R.id.name);
        thumbView = contentView.findViewById(R.id.video_thumb);

        titleView.setText(videoInfo.getVideoname());

        // Uses the first URL entry for the log and the thumbnail; with no entries the thumbnail
        // shows the placeholder video image.
        String firstUrl = videoInfo.getUrlInfos().isEmpty() ? null : videoInfo.getUrlInfos().get(0).getUrl();
        Log.e("TAG", "onCreate: ........................   "+firstUrl);

        // The first entry's URL itself is loaded as the thumbnail; a null URL or a failed load
        // shows the video drawable instead.
        Glide.with(context).load(firstUrl).placeholder(R.drawable.
                video).error(R.drawable.video).into(thumbView);

        RecyclerView listView = contentView.findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));
        listView.setAdapter(new UrlAdapter(R.layout.dialog_download_item, videoInfo.getUrlInfos()));

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Requires the callback to be a VimeoDialogCallback. A null callback throws before
                // the dismiss; another type throws ClassCastException.
                Objects.requireNonNull((VimeoDialogCallback) callback);
                dismiss();
            }
        });
        // The content view is set last, after all of its children have been configured.
        setContentView(contentView);

    }

    public static final int NONE = 0;
    public class UrlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // enclosing dialog, reached by the size handler and the download click listener
        final DownloadDialog downloadDialog = DownloadDialog.this;
        /**
         * The row layout inflated for every entry, and the URL entries to show; getItemCount
         * treats null data as zero rows.
         */
        final int layoutResId;
        final List<UrlInformation> data;

        public UrlAdapter(int layoutResId, @Nullable List<UrlInformation> data) {
            this.layoutResId = layoutResId;
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it only
            // holds the inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false)) {
            };
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            convert(holder, data.get(position));
        }

        public void convert(final RecyclerView.ViewHolder holder, UrlInformation item) {
            String text = item.getFormat();
            ((TextView) holder.itemView.findViewById(R.id.text_quality)).setText(text);
            String url = item.getUrl();
            TextView sizeView = findCachedView(holder.itemView, R.id.text_size);
            SizeHandler handler = new SizeHandler(this, sizeView);
            // Each bind starts a new fetch thread; the handler, created here on the main thread,
            // brings the result back to the UI thread.
            new Thread(new SizeFetcher(url, new SizeCallback(this, handler))).start();
            final RelativeLayout button = findCachedView(holder.itemView, R.id.btn_download);
            Log.e("TAG", "convert() returned:.................. " + item.getUrl());
            // Without a callback the button gets no click listener from this bind.
            if (callback != null) {
                button.setOnClickListener(new DownloadClickListener(this,item));
            }

        }
    }

    /**
     * Returns the child with the given id, caching lookups in a SparseArray stored in the view's
     * tag. The first call creates the cache; a miss calls findViewById and stores the result, null
     * included, and because only non-null hits return early, a cached null is looked up again.
     */
    public static <T extends View> T findCachedView(View view, int id) {


        // The tag must hold only this cache; any other tag object throws ClassCastException here.
        SparseArray<View> viewCache = (SparseArray) view.getTag();
        if (viewCache == null) {
            viewCache = new SparseArray<>();
            view.setTag(viewCache);
        }
        View childView = viewCache.get(id);
        if (childView != null) {
            return (T) childView;
        }
        View foundView = view.findViewById(id);
        viewCache.put(id, foundView);
        return (T) foundView;
    }


    /**
     * Empty marker type; the code casts instances to VimeoDialogCallback before using them.
     */
    public interface DialogCallback {
    }


}
