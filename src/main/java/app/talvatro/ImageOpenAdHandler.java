/*
 * Runs after an interstitial closes and opens Img_Open_Activity at the tapped item's position. It
 * stores the adapter's full item list as JSON under "MyObject" in the "yourPrefsKey" preferences.
 * The intent carries only the position and two fixed integer extras; the list itself is passed
 * through preferences.
 */
package app.talvatro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveria.videodownloader.Activity.Img_Open_Activity;
import com.dalveria.videodownloader.AdsManager;
import com.google.gson.Gson;

import java.util.Objects;

public final class ImageOpenAdHandler implements AdsManager.AdCloseListener {
    public final ImageDownloadFragment.ImageAdapter.ImageClickListener clickListener;
    public final RecyclerView.ViewHolder holder;

    public ImageOpenAdHandler(ImageDownloadFragment.ImageAdapter.ImageClickListener clickListener, RecyclerView.ViewHolder holder) {
        this.clickListener = clickListener;
        this.holder = holder;
    }

    @Override
    public final void onAdClosed() {
        Objects.requireNonNull(clickListener);
        String json = new Gson().toJson(clickListener.adapter.items);
        Intent intent = new Intent(clickListener.adapter.context, Img_Open_Activity.class);
        // getAdapterPosition() is read when the ad closes, not when tapped, and returns -1
        // (NO_POSITION) if the item has left the adapter by then.
        intent.putExtra("pos", holder.getAdapterPosition());
        intent.putExtra("activity_var", 2);
        intent.putExtra("down", 1);
        clickListener.adapter.context.startActivity(intent);
        // The write comes after startActivity, but apply() updates the in-memory preferences at
        // once, and the launched activity only starts after this callback returns.
        SharedPreferences.Editor edit = clickListener.adapter.context.getSharedPreferences("yourPrefsKey", Context.MODE_PRIVATE).edit();
        edit.putString("MyObject", json);
        edit.apply();
    }
}
