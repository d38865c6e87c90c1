/*
 * Handles the close control on a bookmark row. It logs the title, link and position of the bound
 * page, then makes that row's close button unclickable.
 */
package app.bookmark;

import android.util.Log;
import android.view.View;

public class CloseButtonListener implements View.OnClickListener {
    public final BookmarkListFragment.BookmarkAdapter adapter;
    public final int position;
    public final BookmarkListFragment.BookmarkAdapter.BookmarkViewHolder holder;

    public CloseButtonListener(BookmarkListFragment.BookmarkAdapter adapter, int position,BookmarkListFragment.BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        Log.d("nnnnnnnnnnnnnnn", "TAG_LINK :::   " + adapter.bookmarkPages.get(position).title);
        Log.d("nnnnnnnnnnnnnnn", "bookmarkPageList link :::   " +  adapter.bookmarkPages.get(position).link);
        Log.d("nnnnnnnnnnnnnnn", "position :::   " + position);
        // Only the button is disabled; nothing is removed from the adapter, the lists or the
        // database here.
        holder.closeButton.setClickable(false);
    }
}
