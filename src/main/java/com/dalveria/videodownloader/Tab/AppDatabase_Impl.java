package com.dalveria.videodownloader.Tab;

import android.annotation.SuppressLint;
import android.content.Context;

import app.tabs.TabDao;
import app.tabs.TabDaoImpl;

import e.v.o;
import e.v.r;
import e.v.s;

import h.q.c.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Room-style database holding the FinishedModel and TabModel tables; the schema identity hash
 * written on create must match the one passed to the open helper.
 */
public class AppDatabase_Impl extends AppDatabase {
    public volatile TabDao tabDao;

    @Override
    @SuppressLint({"RestrictedApi"})
    public e.x.a.c e(e.v.h_2 configuration) {
        e.x.a.c.c_2 factory = configuration.c;
        Context context = configuration.a;
        String name = configuration.b;
        // Version 1 callbacks: a creates tables, b drops them, c runs on create, d runs on open, h
        // validates the schema.
        s openHelperCallback = new s(configuration, new s.a(1) {
            @Override
            public void a(e.x.a.b db) {
                db.p("CREATE TABLE IF NOT EXISTS `FinishedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `size` TEXT, `url` TEXT, `thumbnail` TEXT, `website` TEXT, `savepath` TEXT)");
                db.p("CREATE TABLE IF NOT EXISTS `TabModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT ,`icon` BLOB)");
                db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 stores the identity hash so a later open can detect that the schema
                // changed.
                db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a34b78d14ce4602e9949a2ffa710acf4\")");
            }

            @Override
            public void b(e.x.a.b db) {
                db.p("DROP TABLE IF EXISTS `FinishedModel`");
                db.p("DROP TABLE IF EXISTS `TabModel`");
            }

            @Override
            public void c(e.x.a.b db) {
                List<r.b> list = AppDatabase_Impl.this.f_4;
                if (list != null) {
                    for (r.b callback : list) {
                        Objects.requireNonNull(callback);
                        h_2.e(db, "db");
                    }
                }
            }

            @Override
            public void d(e.x.a.b db) {
                // The open database must be stored before m runs and before user callbacks see it.
                AppDatabase_Impl.this.a_4 = db;
                AppDatabase_Impl.this.m(db);
                List<r.b> list = AppDatabase_Impl.this.f_4;
                if (list != null) {
                    for (r.b callback : list) {
                        callback.a(db);
                    }
                }
            }

            @Override
            public void h(e.x.a.b db) {
                HashMap hashMap = new HashMap(7);
                hashMap.put("id", new e.v.x.b.a("id", "INTEGER", true, 1));
                hashMap.put("title", new e.v.x.b.a("title", "TEXT", false, 0));
                hashMap.put("size", new e.v.x.b.a("size", "TEXT", false, 0));
                hashMap.put("url", new e.v.x.b.a("url", "TEXT", false, 0));
                hashMap.put("thumbnail", new e.v.x.b.a("thumbnail", "TEXT", false, 0));
                hashMap.put("website", new e.v.x.b.a("website", "TEXT", false, 0));
                hashMap.put("savepath", new e.v.x.b.a("savepath", "TEXT", false, 0));
                e.v.x.b finishedExpected = new e.v.x.b("FinishedModel", hashMap, new HashSet(0), new HashSet(0));
                e.v.x.b finishedFound = e.v.x.b.a(db, "FinishedModel");
                // Any column name, type, nullability or primary-key mismatch fails the open
                // instead of letting queries run against a wrong table.
                if (!finishedExpected.equals(finishedFound)) {
                    throw new IllegalStateException("Migration didn't properly handle FinishedModel(com.pasificapp.video.Models.UserPrefModels.FinishedModel).\n Expected:\n"
                            + String.valueOf(finishedExpected) + "\n Found:\n" + String.valueOf(finishedFound));
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("id", new e.v.x.b.a("id", "INTEGER", true, 1));
                hashMap2.put("title", new e.v.x.b.a("title", "TEXT", false, 0));
                hashMap2.put("url", new e.v.x.b.a("url", "TEXT", false, 0));
                hashMap2.put("icon", new e.v.x.b.a("icon", "BLOB", false, 0));
                e.v.x.b tabExpected = new e.v.x.b("TabModel", hashMap2, new HashSet(0), new HashSet(0));
                e.v.x.b tabFound = e.v.x.b.a(db, "TabModel");
                if (tabExpected.equals(tabFound)) {
                    return;
                }
                throw new IllegalStateException("Migration didn't properly handle TabModel(com.pasificapp.video.Models.UserPrefModels.TabModel).\n Expected:\n"
                        + String.valueOf(tabExpected) + "\n Found:\n" + String.valueOf(tabFound));
            }
        }, "a34b78d14ce4602e9949a2ffa710acf4", "e9f44256c9a6012eb3ff29c5b2aa764e");
        // Context is checked only after the callback is built, but before the factory creates the
        // helper.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return factory.a(new e.x.a.c.b(context, name, openHelperCallback, false, false));
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void c() {
        a();
        // Clearing runs on the writable database inside one transaction, so both tables are
        // emptied together or not at all.
        e.x.a.b database = g().q0();
        try {
            a();
            k();
            database.p("DELETE FROM `FinishedModel`");
            database.p("DELETE FROM `TabModel`");
            r();
        } finally {
            l();
            // The full checkpoint pushes the deletes out of the write-ahead log; the cursor is
            // closed at once to release it.
            database.t0("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while one is still open.
            if (!database.J()) {
                database.p("VACUUM");
            }
        }
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public o d() {
        return new o(this, new HashMap(0), new HashMap(0), "FinishedModel", "TabModel");
    }

    @Override
    public TabDao getTabDao() {
        TabDao tabDao;
        // Double-checked lazy creation: the volatile field lets the unlocked read see a fully
        // built DAO, and the lock ensures only one is ever created.
        if (this.tabDao != null) {
            return this.tabDao;
        }
        synchronized (this) {
            if (this.tabDao == null) {
                this.tabDao = new TabDaoImpl(this);
            }
            tabDao = this.tabDao;
        }
        return tabDao;
    }
}
