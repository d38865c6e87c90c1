package app.bookmark;

import android.util.Log;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

import androidx.fragment.app.Fragment;

import app.talvatro.BrowserFragment;

public class BookmarkItemClickListener implements View.OnClickListener {
    public final BookmarkFragment2.BookmarkAdapter adapter;
    public final int position;


    public BookmarkItemClickListener(BookmarkFragment2.BookmarkAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {

        // An open browser fragment is resumed only when it is attached, before the back stack is
        // popped.
        Fragment mfrag = Main_Activity.fragmentManager.findFragmentByTag("Browser");
        if(mfrag instanceof BrowserFragment){
            if(mfrag.isVisible()){
                    Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                    mfrag.getParentFragmentManager().popBackStackImmediate();

            }}
        Main_Activity.fragmentManager.popBackStackImmediate();
        // The link is read from the database list at the position captured when the row was bound.
        Main_Activity.openUrlInBrowser(adapter.bookmarkPages.get(position).link);

    }
}
