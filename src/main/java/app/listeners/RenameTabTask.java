/*
 * Writes a changed tab back to the tab database off the main thread, then reloads the tab list
 * through Main_Activity.loadTabs on the main thread.
 */
package app.listeners;

import android.os.AsyncTask;
import android.util.Log;

import com.dalveria.videodownloader.Activity.Main_Activity;

import app.tabs.TabDaoImpl;
import app.tabs.TabModel;
import app.tabs.TabDatabaseHolder;

public class RenameTabTask extends AsyncTask<Void, Void, Void> {
    public final TabModel tab;
    public final Main_Activity activity;

    public RenameTabTask(Main_Activity mainActivity, TabModel tabModel) {
        this.activity = mainActivity;
        this.tab = tabModel;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (activity == null) return null;
        Log.d("pppppppppppppppppp", "renameTabFromDrawer :::  ");
        TabDaoImpl dao = (TabDaoImpl) TabDatabaseHolder.getInstance(activity.getApplicationContext()).database.getTabDao();
        // Room check that this blocking call is not made inside a suspending transaction.
        dao.roomDatabase.assertNotSuspendingTransaction();
        dao.roomDatabase.beginTransaction();
        try {
            // Writes tab through the DAO's update adapter. If this throws, endTransaction runs
            // without setTransactionSuccessful and the change is rolled back.
            dao.updateAdapter.handle(tab);
            dao.roomDatabase.setTransactionSuccessful();
        } finally {
            dao.roomDatabase.endTransaction();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Main_Activity.loadTabs(activity);
    }
}
