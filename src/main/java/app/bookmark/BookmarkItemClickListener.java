/*
 * Opens a bookmarked page when its row is tapped. If the browser fragment is showing, it pops that
 * fragment's back stack first, then pops the main back stack and loads the row's link through the
 * main activity.
 */
package app.bookmark;

import android.util.Log;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

import androidx.fragment.app.Fragment;

import app.talvatro.BrowserFragment;

public class BookmarkItemClickListener implements View.OnClickListener {
    public final BookmarkListFragment.BookmarkAdapter adapter;
    public final int position;


    public BookmarkItemClickListener(BookmarkListFragment.BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {

        Fragment browser = Main_Activity.fragmentManager.findFragmentByTag("Browser");
        if(browser instanceof BrowserFragment){
            if(browser.isVisible()){
                    Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                    browser.getParentFragmentManager().popBackStackImmediate();

            }}
        Main_Activity.fragmentManager.popBackStackImmediate();
        // The position was fixed when the row was bound, so this reads whichever page sits at that
        // index in bookmarkPages at click time.
        Main_Activity.openUrlInBrowser(adapter.bookmarkPages.get(position).link);

    }
}
