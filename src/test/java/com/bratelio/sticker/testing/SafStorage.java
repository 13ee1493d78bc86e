package com.bratelio.sticker.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's shared storage as the system's documents provider (com.android.externalstorage.documents)
 * shows it to the Storage Access Framework: document ids are "primary:" plus a
 * path under a folder of Robolectric's file system. The host's part only; what WhatsApp would
 * have stored there the tests write with {@link #put}.
 */
public final class SafStorage extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    /** The tree the user picks in the system's folder picker (Android/media). */
    public static final Uri MEDIA_TREE = DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:Android/media");
    public static final String WA_STICKERS = "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers";

    private static File root;

    /** Registers the provider over a new empty storage root. */
    public static File install() {
        root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared_storage_" + System.nanoTime());
        root.mkdirs();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(SafStorage.class).create(info);
        return root;
    }

    /** Writes a file of the storage (path under the root). */
    public static File put(String path, byte[] bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static File file(String documentId) {
        return new File(root, documentId.substring(documentId.indexOf(':') + 1));
    }

    private static void row(MatrixCursor cursor, String documentId) {
        File f = file(documentId);
        MatrixCursor.RowBuilder row = cursor.newRow();
        row.add(Document.COLUMN_DOCUMENT_ID, documentId);
        row.add(Document.COLUMN_DISPLAY_NAME, f.getName());
        row.add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "image/webp");
        row.add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE);
        row.add(Document.COLUMN_SIZE, f.length());
        row.add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
    }

    private static String[] columns(String[] projection) {
        return projection != null ? projection : new String[]{Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A document (tree/ID/document/ID) or its children (…/children), as DocumentsContract builds them. */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        String documentId = DocumentsContract.getDocumentId(uri);
        MatrixCursor cursor = new MatrixCursor(columns(projection));
        if ("children".equals(uri.getLastPathSegment())) {
            String[] names = file(documentId).list();
            if (names != null) {
                java.util.Arrays.sort(names);
                for (String name : names) row(cursor, documentId + (documentId.endsWith(":") ? "" : "/") + name);
            }
        } else if (file(documentId).exists()) {
            row(cursor, documentId);
        }
        return cursor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, (Bundle) null, null);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return file(DocumentsContract.getDocumentId(uri)).isDirectory() ? Document.MIME_TYPE_DIR : "image/webp";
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
