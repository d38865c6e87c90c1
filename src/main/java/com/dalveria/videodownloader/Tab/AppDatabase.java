package com.dalveria.videodownloader.Tab;

import app.tabs.TabDao;
import e.v.r;

public abstract class AppDatabase extends r {
    public abstract TabDao getTabDao();
}
