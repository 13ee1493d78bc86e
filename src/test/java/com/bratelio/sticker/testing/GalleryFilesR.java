/*
 * Serves the media authority from an in-memory SQLite table, so code that queries MediaStore files
 * sees test images. install creates the table and registers the provider under
 * MediaStore.AUTHORITY. It must run before addImage, which inserts rows into the same static
 * database. Both query forms send the caller's projection, selection and sort to that one table
 * whatever the URI, and the bundle form also applies paging. openFile finds a row by the URI's
 * last path segment and opens the file at its stored path read-only.
 */
package com.bratelio.sticker.testing;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The phone's media store ("media") as it answers the photo picker's file queries (the Files
 * table: id, name, path, size, type, date), with the SQL the app hands over, and each file's bytes
 * from Robolectric's file system. The host's part only (tests of group R).
 */
public final class GalleryFilesR extends ContentProvider {
    /**
     * One database is shared by every instance and static method; each install replaces it with a
     * new empty one.
     */
    private static SQLiteDatabase db;

    public static void install() {
        // create(null) makes an in-memory database, so nothing persists from one install to the
        // next.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, width INTEGER,"
                + " height INTEGER, _size INTEGER, mime_type TEXT, date_modified INTEGER)");
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        info.exported = true;
        Robolectric.buildContentProvider(GalleryFilesR.class).create(info);
    }

    /** A photo on the phone, as the camera would have stored it. */
    public static void addImage(File file, int width, int height, long modified) {
        ContentValues v = new ContentValues();
        v.put("_display_name", file.getName());
        v.put("_data", file.getAbsolutePath());
        v.put("width", width);
        v.put("height", height);
        // The size is read from the file at call time; File.length gives 0 for a missing file.
        v.put("_size", file.length());
        v.put("mime_type", "image/png");
        v.put("date_modified", modified);
        db.insert("files", null, v);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        String sort = null;
        // The sort columns are joined with commas, and DESC is added only for a descending
        // direction; for example, ["date_modified"] descending gives "date_modified DESC".
        String[] columns = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (columns != null) {
            sort = String.join(",", columns)
                    + (args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING ? " DESC" : "");
        }
        // Paging becomes SQLite's "offset,count" limit: a limit of 50 with no offset key gives
        // getInt's 0, so "0,50". Without a limit, any offset is ignored.
        String limit = args.containsKey(ContentResolver.QUERY_ARG_LIMIT)
                ? args.getInt(ContentResolver.QUERY_ARG_OFFSET) + "," + args.getInt(ContentResolver.QUERY_ARG_LIMIT) : null;
        return db.query("files", projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null, sort, limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // This older overload passes its arguments straight to the table, with no paging.
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The row id is the URI's last segment, and an unknown id throws FileNotFoundException;
        // try-with-resources closes the cursor, while the returned descriptor stays open for the
        // caller.
        try (Cursor c = db.query("files", new String[]{"_data"}, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(String.valueOf(uri));
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports PNG, matching the mime type addImage stores.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes through the resolver are ignored, so rows come only from addImage.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
