/*
 * Glide target for one history row. When a bitmap arrives it sets it on the row's thumbnail view,
 * and when the load is cleared it puts back a fixed drawable. A recycled row therefore never keeps
 * the previous page's image.
 */
package app.history;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.browser.pro.videodownloader.videobrowser.R;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

// Shows the loaded page bitmap in a history row.
public class ThumbnailTarget extends CustomTarget {

    public final HistoryListFragment.HistoryListAdapter.HistoryListViewHolder holder;

    public ThumbnailTarget(HistoryListFragment.HistoryListAdapter adapter,
                           HistoryListFragment.HistoryListAdapter.HistoryListViewHolder holder) {
        // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the bitmap is delivered at
        // its full size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {

        // The cast holds because the request that uses this target is built with asBitmap().
        Bitmap bitmap = (Bitmap) resource;
        Log.i("TAG", "onResourceReady: " + bitmap);
        holder.thumbnailView.setImageBitmap(bitmap);


    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    holder.thumbnailView.setImageResource(R.drawable.home_menu_incognito_mode);
    }


}
