/*
 * Binds the open tabs to a RecyclerView. Each row shows the tab title and, when the tab holds icon
 * bytes, a bitmap decoded from them and loaded through Glide. The first row is drawn in the app
 * colour with white text, and the others in grey. Each bind attaches new delete and click
 * listeners that capture the row position and read the tab back through the static tabList, so the
 * list given to the constructor is the one those listeners index into.
 */
package app.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.browser.pro.videodownloader.videobrowser.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so constructing a new adapter replaces the list seen by every existing listener;
     * TabClickListener and TabDeleteListener look tabs up here by position.
     */
    public static List<TabModel> tabList;
    /**
     * The listeners cast this to Main_Activity, so the host passed in must be that activity.
     */
    public TabHost host;
    public Context context;
    public String tag;

    public TabAdapter(List<TabModel> modelList, TabHost host, FragmentActivity context) {
        Log.d("pppppppppppppppppp", "list ::::   "+modelList);
        tabList = modelList;
        this.host = host;
        this.context = context;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so that later binds reuse
     * them.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView deleteButton;
        public ImageView thumbnail;
        public RelativeLayout tabContainer;
        public RelativeLayout titleBar;

        public TabViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.textViewTabFromDrawerName);
            TextView linkView = view.findViewById(R.id.link);
            deleteButton = view.findViewById(R.id.imageViewDeleteTabFromDrawer);
            thumbnail = view.findViewById(R.id.tab_img);
            tabContainer = view.findViewById(R.id.relativeLayoutTabsInDrawer);
            ImageView imgTabView = view.findViewById(R.id.img_tab);
            titleBar = view.findViewById(R.id.rel);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.d("pppppppppppppppppp", "onCreateViewHolder ::::   ");
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_tabs, viewGroup, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TabViewHolder holder = (TabViewHolder) viewHolder;
        Log.d("pppppppppppppppppp", "onBindViewHolder ::::   ");
        Log.d("pppppppppppppppppp", "gettitle ::::   "+ tabList.get(i).title );

        holder.titleView.setText(tabList.get(i).title);
        // A row with no icon drops whatever image the recycled view last showed.
        if (tabList.get(i).icon == null) {
            Glide.with(context).clear(holder.thumbnail);
        } else {
            Log.d("bbbbbbbbbbbbbbb", "model.get(i).getBitmap() ::: tabs  if  " + tabList.get(i).icon);
            RequestManager manager = Glide.with(context);
            byte[] image = tabList.get(i).icon;
            Log.d("bbbbbbbbbbbbbb", "image :::   " + image);
            // decodeByteArray returns null when the bytes cannot be decoded as an image.
            Bitmap bmp = BitmapFactory.decodeByteArray(image, 0, image.length);

            Log.d("bbbbbbbbbbbbbb", "bmp :::   " + bmp);
            manager.load(bmp).into(holder.thumbnail);
        }
        // Row 0 gets the highlight whether or not it is the current tab. The else branch resets
        // the colours because a recycled view keeps whatever an earlier row set.
        if (i == 0) {
            holder.titleBar.setBackgroundColor(context.getResources().getColor(R.color.appColor));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            holder.deleteButton.setColorFilter(context.getResources().getColor(R.color.white));
        } else {
            holder.titleBar.setBackgroundColor(context.getResources().getColor(R.color.viewLine));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.greyTextColor));
            holder.deleteButton.setColorFilter(context.getResources().getColor(R.color.greyTextColor));
        }

        // Listeners are recreated on every bind with the bind-time position, so a row that moves
        // without being rebound keeps its old index.
        holder.deleteButton.setOnClickListener(new TabDeleteListener(this, holder, i));

        holder.tabContainer.setOnClickListener(new TabClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }
}
