/*
 * Opens the tapped bookmark. If the fragment tagged "Browser" is a visible BrowserFragment, its
 * parent manager's back stack is popped first. The main fragment manager then pops the bookmark
 * screen, and the link of the item at the bound position is passed to
 * Main_Activity.openUrlInBrowser.
 */
package app.bookmark;

import android.util.Log;
import android.view.View;

import app.talvatro.BrowserFragment;

import com.dalveria.videodownloader.Activity.Main_Activity;

public class OpenBookmarkListener implements View.OnClickListener {
    public final BookmarkFragment.BookmarkAdapter adapter;
    public final int position;

    public OpenBookmarkListener(BookmarkFragment.BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        androidx.fragment.app.Fragment findFragment = Main_Activity.fragmentManager.findFragmentByTag("Browser");
        if ((findFragment instanceof BrowserFragment) && findFragment.isVisible()) {
            Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
            findFragment.getParentFragmentManager().popBackStackImmediate();
        }
        Main_Activity.fragmentManager.popBackStackImmediate();
        // The item is looked up at click time, so position must still be valid in adapter.items.
        Main_Activity.openUrlInBrowser(this.adapter.items.get(this.position).link);
    }
}
