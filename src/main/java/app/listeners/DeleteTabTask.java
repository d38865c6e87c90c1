/*
 * Deletes one tab row through the tab DAO on a background thread, then calls
 * Main_Activity.loadTabs with the activity. Both calls are in doInBackground, so loadTabs also
 * runs off the main thread. Nothing happens when the activity is null, and onPostExecute adds
 * nothing.
 */
package app.listeners;

import android.os.AsyncTask;

import app.tabs.TabDatabaseHolder;
import app.tabs.TabModel;
import com.dalveria.videodownloader.Activity.Main_Activity;

public class DeleteTabTask extends AsyncTask<Void, Void, Void> {

    public final TabModel tab;
    public final Main_Activity mainActivity;

    public DeleteTabTask(Main_Activity mainActivity, TabModel tab) {
        this.mainActivity = mainActivity;
        this.tab = tab;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (mainActivity != null) {
            TabDatabaseHolder.getInstance(mainActivity.getApplicationContext()).database.getTabDao().delete(tab);
            Main_Activity.loadTabs(mainActivity);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }
}
