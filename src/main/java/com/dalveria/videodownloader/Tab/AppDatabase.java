/*
 * Declares the Room database for this app, which exposes tab storage through one abstract TabDao
 * getter.
 */
package com.dalveria.videodownloader.Tab;

import app.tabs.TabDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract TabDao getTabDao();
}
