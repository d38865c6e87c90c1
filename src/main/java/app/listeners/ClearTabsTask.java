/*
 * Empties the tab database off the main thread, then rebuilds the tab list on the main thread
 * through Main_Activity.loadTabs.
 */
package app.listeners;

import android.os.AsyncTask;

import com.dalveria.videodownloader.Activity.Main_Activity;

import app.tabs.TabDatabaseHolder;
import app.tabs.TabDaoImpl;

public class ClearTabsTask extends AsyncTask<Void, Void, Void> {
    public final Main_Activity activity;

    public ClearTabsTask(Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // A null activity skips the work. Otherwise clearAllTables empties every table of that
        // Room database, not only tabs, and it must run off the main thread as Room requires.
        if (activity == null) return null;
        ((TabDaoImpl) TabDatabaseHolder.getInstance(activity.getApplicationContext()).database.getTabDao()).roomDatabase.clearAllTables();
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Main_Activity.loadTabs(activity);
    }
}
