/*
 * Acts as an in-memory MediaStore files table for tests. insert adds a row and a temp file, query
 * filters the rows by relative path and returns the projected columns in a MatrixCursor, and
 * openFile and delete find a row by the id at the end of its URI. The rows and the full flag are
 * static, so tests read them through row and file, and onCreate clears both each time the provider
 * is created.
 */
package com.lanletec.bloodsugar.tracker.Activities.report;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test-only MediaStore files table: rows kept in memory, each backed by a file in a temp folder. */
public class MediaTestProvider extends ContentProvider {
    static final List<Object[]> rows = new ArrayList<>(); // id, display name, relative path, file, date added
    /**
     * Not reset in onCreate, so ids keep rising across provider instances within one process.
     */
    private static long nextId = 1;
    static boolean full; // a full storage: insert makes no entry

    @Override public boolean onCreate() { rows.clear(); full = false; return true; }

    @Override public Uri insert(Uri uri, ContentValues values) {
        if (full) return null;
        try {
            // The display name becomes the temp file's suffix and the file starts empty; if
            // creating it fails, insert returns null, just as when storage is full.
            File file = File.createTempFile("media", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            long id = nextId++;
            rows.add(new Object[]{id, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME),
                    values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), file, System.currentTimeMillis() / 1000});
            // The returned URI ends in the row id, which row() reads back with
            // ContentUris.parseId.
            return ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
        } catch (IOException e) {
            return null;
        }
    }

    static Object[] row(Uri uri) {
        long id = ContentUris.parseId(uri);
        for (Object[] r : rows) if ((long) r[0] == id) return r;
        return null;
    }

    static File file(String displayName) {
        for (Object[] r : rows) if (r[1].equals(displayName)) return (File) r[3];
        return null;
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Object[] r = row(uri);
        if (r == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open((File) r[3], ParcelFileDescriptor.parseMode(mode));
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Only the first selection arg is used, with its LIKE wildcards stripped, as a substring
        // of the relative path: "%Reports%" matches any path containing "Reports". With no args
        // the path is empty, and every row with a non-null path matches.
        String path = args != null && args.length > 0 ? args[0].replace("%", "") : "";
        for (Object[] r : rows) {
            if (r[2] == null || !((String) r[2]).contains(path)) continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns._ID: values[i] = r[0]; break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: values[i] = r[1]; break;
                    case MediaStore.MediaColumns.RELATIVE_PATH: values[i] = r[2]; break;
                    case MediaStore.MediaColumns.SIZE: values[i] = ((File) r[3]).length(); break;
                    // Any column not named above, such as a date column, gets the date-added
                    // seconds.
                    default: values[i] = r[4];
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        Object[] r = row(uri);
        if (r == null) return 0;
        rows.remove(r);
        ((File) r[3]).delete();
        return 1;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

    @Override public String getType(Uri uri) { return null; }
}
