package app.bookmark;

import android.util.Log;
import android.view.View;

public class LinkClickListener implements View.OnClickListener {
    public final BookmarkFragment2.BookmarkAdapter adapter;
    public final int position;
    public final BookmarkFragment2.BookmarkAdapter.BookmarkViewHolder holder;

    public LinkClickListener(BookmarkFragment2.BookmarkAdapter adapter, int position,BookmarkFragment2.BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {
        Log.d("nnnnnnnnnnnnnnn", "TAG_LINK :::   " + adapter.bookmarkPages.get(position).title);
        Log.d("nnnnnnnnnnnnnnn", "bookmarkPageList link :::   " +  adapter.bookmarkPages.get(position).link);
        Log.d("nnnnnnnnnnnnnnn", "position :::   " + position);
        // Only disables the icon and logs the entry; nothing is removed.
        holder.closeButton.setClickable(false);
    }
}
