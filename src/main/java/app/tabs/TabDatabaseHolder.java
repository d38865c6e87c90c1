/*
 * Builds a Room AppDatabase named VideoDatabase on the first getInstance call and returns that
 * same holder on later calls; the class lock keeps two concurrent first calls from building two.
 */
package app.tabs;

import android.content.Context;

import com.dalveria.videodownloader.Tab.AppDatabase;

import androidx.room.Room;

/**
 * Singleton
 */
public class TabDatabaseHolder {

    public AppDatabase database;
    public static TabDatabaseHolder instance;

    public TabDatabaseHolder(final Context context) {
        database = Room.databaseBuilder(context, AppDatabase.class, "VideoDatabase").build();
    }

    public static synchronized TabDatabaseHolder getInstance(final Context context) {
        synchronized (TabDatabaseHolder.class) {
            if (instance == null) {
                instance = new TabDatabaseHolder(context);
            }
            return instance;
        }
    }
}
