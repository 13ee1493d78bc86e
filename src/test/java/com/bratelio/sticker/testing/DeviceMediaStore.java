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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The phone's media store as the system's media provider ("media") answers the gallery's image
 * queries and the photo picker's file queries: a table of images with
 * their albums (buckets), names and sizes, queried with the SQL the app hands over (selection,
 * group by, having, sort, limit), and each image's bytes from a file of Robolectric's file system.
 * The host's part only.
 */
public final class DeviceMediaStore extends ContentProvider {
    private static SQLiteDatabase db;

    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT, width INTEGER,"
                + " height INTEGER, mime_type TEXT, date_modified INTEGER, _data TEXT, _display_name TEXT, _size INTEGER)");
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        info.exported = true;
        Robolectric.buildContentProvider(DeviceMediaStore.class).create(info);
    }

    /** An image of an album (or of none: null ids), as the camera or a download would have stored it. */
    public static void addImage(File file, String bucketId, String album, int width, int height, long modified) {
        ContentValues v = new ContentValues();
        v.put("bucket_id", bucketId);
        v.put("bucket_display_name", album);
        v.put("width", width);
        v.put("height", height);
        v.put("mime_type", "image/png");
        v.put("date_modified", modified);
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", file.getName());
        v.put("_size", file.length());
        db.insert("images", null, v);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        String sort = null;
        String[] columns = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (columns != null) {
            sort = String.join(",", columns)
                    + (args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING ? " DESC" : "");
        }
        String limit = args.containsKey(ContentResolver.QUERY_ARG_LIMIT)
                ? args.getInt(ContentResolver.QUERY_ARG_OFFSET) + "," + args.getInt(ContentResolver.QUERY_ARG_LIMIT) : null;
        return db.query("images", projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), args.getString(ContentResolver.QUERY_ARG_SQL_GROUP_BY),
                args.getString(ContentResolver.QUERY_ARG_SQL_HAVING), sort, limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = db.query("images", new String[]{"_data"}, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(String.valueOf(uri));
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
