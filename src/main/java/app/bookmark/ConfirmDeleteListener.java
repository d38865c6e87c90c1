/*
 * Handles a row's close button. It disables the button, reads the title and link at the bound
 * position, and opens a confirmation dialog that cannot be cancelled. YES passes link, title and
 * position to DeleteBookmarkListener. NO uses CancelDeleteListener. Both enable the button again.
 */
package app.bookmark;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.util.Prefs;

public class ConfirmDeleteListener implements View.OnClickListener {
    public final BookmarkFragment.BookmarkAdapter.BookmarkViewHolder holder;
    public final BookmarkFragment.BookmarkAdapter adapter;
    /**
     * Adapter position captured when the row was bound; used to index adapter.items.
     */
    public final int position;

    public ConfirmDeleteListener(BookmarkFragment.BookmarkAdapter adapter, int position, BookmarkFragment.BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Log.d("nnnnnnnnnnnnnnn", Prefs.newBuilder("TAG_LINK :::   ").append(this.adapter.items.get(this.position).title).toString());
        Log.d("nnnnnnnnnnnnnnn", "bookmarkPageList link :::   " + this.adapter.items.get(this.position).link);
        Log.d("nnnnnnnnnnnnnnn", "position :::   " + this.position);
        // Disabled so a second tap cannot open another dialog while this one is showing.
        this.holder.closeButton.setClickable(false);
        BookmarkFragment fragment = this.adapter.fragment;
        // Read before the dialog opens, so the delete acts on the item shown at tap time.
        String title = this.adapter.items.get(this.position).title;
        String link = this.adapter.items.get(this.position).link;
        Log.d("nnnnnnnnnnnnnnn", "title :::deleteBookmark   " + title);
        Log.d("nnnnnnnnnnnnnnn", "link1  ::: deleteBookmark  " + link);
        Log.d("nnnnnnnnnnnnnnn", "position ::: deleteBookmark  " + this.position);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle("DELETE");
        // Can only be closed by its buttons, and each button enables the close button again.
        builder.setCancelable(false);
        builder.setMessage("Do you want to delete bookmark?");
        builder.setPositiveButton("YES", new DeleteBookmarkListener(fragment, this.holder.closeButton, link, title, this.position));
        builder.setNegativeButton("NO", new CancelDeleteListener(fragment, this.holder.closeButton));
        builder.show();
    }
}
