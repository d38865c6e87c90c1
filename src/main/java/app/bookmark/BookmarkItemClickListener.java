package app.bookmark;

import android.util.Log;
import android.view.View;

import com.dalveria.videodownloader.Activity.Main_Activity;

import e.n.b.m;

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
        m mfrag = Main_Activity.fragmentManager.I("Browser");
        if(mfrag instanceof BrowserFragment){
            if(mfrag.R()){
                    Log.d("bbbbbbbbbbbbb", "bookmark ::::::    ");
                    mfrag.z.X();

            }}
        Main_Activity.fragmentManager.X();
        // The link is read from the database list at the position captured when the row was bound.
        Main_Activity.openUrlInBrowser(adapter.bookmarkPages.get(position).link);

    }
}
