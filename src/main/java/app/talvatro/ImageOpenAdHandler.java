package app.talvatro;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Img_Open_Activity;
import com.dalveria.videodownloader.AdsManager;

import java.util.Objects;

/**
 * Runs after the interstitial ad closes, opening the image viewer at the tapped item and storing
 * the adapter's list for it.
 */
public final class ImageOpenAdHandler implements AdsManager.AdCloseListener {
    public final SearchHost.ImageAdapter.ImageClickListener clickListener;
    public final RecyclerView.a0 holder;

    public ImageOpenAdHandler(SearchHost.ImageAdapter.ImageClickListener clickListener, RecyclerView.a0 holder) {
        this.clickListener = clickListener;
        this.holder = holder;
    }

    @Override
    public final void onAdClosed() {
        SearchHost.ImageAdapter.ImageClickListener listener = this.clickListener;
        RecyclerView.a0 viewHolder = this.holder;
        Objects.requireNonNull(listener);
        // The list is serialised before the activity starts, but the prefs write lands only after
        // startActivity has already been called.
        String json = new f.i.e.i_2().g(listener.adapter.videos);
        Intent intent = new Intent(listener.adapter.context, Img_Open_Activity.class);
        // Position is read when the ad closes, not when the item was tapped.
        intent.putExtra("pos", viewHolder.f());
        intent.putExtra("activity_var", 2);
        intent.putExtra("down", 1);
        listener.adapter.context.startActivity(intent);
        SharedPreferences.Editor edit = listener.adapter.context.getSharedPreferences("yourPrefsKey", 0).edit();
        edit.putString("MyObject", json);
        edit.apply();
    }
}
