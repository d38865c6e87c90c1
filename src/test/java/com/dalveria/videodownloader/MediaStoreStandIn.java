package com.dalveria.videodownloader;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's MediaStore as far as the app uses it: rows by _data path (id = index + 1), the
 * write request's PendingIntent from call(), and delete of a row removing its file.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * A row's _id is its index here plus one. The lists only grow until install() clears them, so
     * ids stay fixed within a test.
     */
    public static final List<String> paths = new ArrayList<>();
    public static final List<Uri> deleted = new ArrayList<>();

    /** Empties the stand-in and registers it for the "media" authority. */
    public static void install() {
        paths.clear();
        deleted.clear();
        // "media" is MediaStore's authority, so the app's MediaStore queries, calls and deletes
        // reach this class.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        // The first selection argument is taken as the file path; an unknown path gives an empty
        // cursor.
        if (paths.contains(args[0])) cursor.addRow(new Object[]{paths.indexOf(args[0]) + 1});
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        // Any call yields a PendingIntent under "result" wrapping an intent whose action is the
        // method name. An immutability flag is needed to create a PendingIntent on Android 12 and
        // later.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        deleted.add(uri);
        // Maps the id back to its path (id 1 is index 0) and deletes that file; returns 1 only if
        // the file was removed.
        return new File(paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1)).delete() ? 1 : 0;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
