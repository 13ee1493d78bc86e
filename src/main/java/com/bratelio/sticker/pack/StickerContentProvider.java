/*
 * Serves the packs from a single SQLite table that holds one row per pack: the identifier as
 * primary key, the pack's JSON text and the time of the last write. query rebuilds StickerPack
 * objects from the stored JSON through loadPacks and flattens them into MatrixCursor rows.
 * openAssetFile maps a path to a file in the files directory; in the per-pack form it first checks
 * that the name is the pack's tray image or one of its stickers. insert, update and delete find
 * rows by the identifier and, when rows change, notify observers of AUTHORITY_URI. The helper is
 * built in onCreate, and the database file is opened on the first read or write.
 */
package com.bratelio.sticker.pack;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.dratetia.textsticker.BuildConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The sticker packs the app holds, offered to the messaging app (WhatsApp) and read back by
 * StickerPackLoader. Packs are kept as their JSON (StickerPack.toJson) in a small database; the
 * sticker and tray image files sit in the app's files directory under their file names.
 * <ul>
 * <li>query metadata: every pack; metadata/&lt;id&gt;: one pack; stickers/&lt;id&gt;: its stickers</li>
 * <li>open stickers_asset/&lt;id&gt;/&lt;name&gt;: a file of that pack; stickers_file/&lt;name&gt;: any sticker file</li>
 * <li>insert / update on the root URI with "pack_json": add or replace a pack; update with no
 * values only tells observers that packs changed</li>
 * <li>delete on the root URI: the pack whose identifier is the selection, or every pack when the
 * selection is DELETE_ALL_PACK</li>
 * </ul>
 */
public class StickerContentProvider extends ContentProvider {
    private static final String TAG = "StickerContentProvider";

    /**
     * Comes from the build configuration; checkAuthority rejects any URI with another authority,
     * so every read and write goes through that check first.
     */
    public static final String AUTHORITY = BuildConfig.CONTENT_PROVIDER_AUTHORITY;
    /**
     * These are the first path segments that query, openAssetFile and getType dispatch on.
     * METADATA also forms AUTHORITY_URI.
     */
    public static final String METADATA = "metadata";
    public static final String STICKERS = "stickers";
    public static final String STICKERS_ASSET = "stickers_asset";
    public static final String STICKERS_FILE = "stickers_file";

    public static final Uri AUTHORITY_URI = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority(AUTHORITY).appendPath(METADATA).build();

    /**
     * Scheme and host of the URIs that name a meme pack or meme sticker (not served here).
     */
    public static final String MEME_SCHEME = "meme";
    public static final String MEME_HOST = "sticker";

    /**
     * Selection of a delete that removes every pack.
     */
    public static final String DELETE_ALL_PACK = "delete_all_pack";

    /**
     * Key in ContentValues whose value is a pack's JSON text. insert and update store this string
     * exactly as given; the StickerPack parsed from it is used only for the identifier and as a
     * check.
     */
    public static final String KEY_PACK_JSON = "pack_json";

    /**
     * Column names of the cursor that packsCursor builds. The order in PACK_COLUMNS below must
     * match the order in which packsCursor adds its values.
     */
    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    public static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    public static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    public static final String PKG_NAME = "sticker_pack_pkg_name";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";

    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    /**
     * packsCursor fills a row in this order. Adding a column here means adding its value at the
     * same position there, or the values land under the wrong names.
     */
    private static final String[] PACK_COLUMNS = {
            STICKER_PACK_IDENTIFIER_IN_QUERY, STICKER_PACK_NAME_IN_QUERY, STICKER_PACK_PUBLISHER_IN_QUERY,
            STICKER_PACK_ICON_IN_QUERY, ANDROID_APP_DOWNLOAD_LINK_IN_QUERY, IOS_APP_DOWNLOAD_LINK_IN_QUERY,
            PUBLISHER_EMAIL, PUBLISHER_WEBSITE, PRIVACY_POLICY_WEBSITE, LICENSE_AGREEMENT_WEBSITE,
            PKG_NAME, IMAGE_DATA_VERSION, AVOID_CACHE, ANIMATED_STICKER_PACK};

    /**
     * A stickers/<id> cursor has one row per sticker: the file name and its emojis joined by
     * commas.
     */
    private static final String[] STICKER_COLUMNS = {STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY};

    /**
     * PackDatabase creates this table the first time the file is opened. COLUMN_UPDATE_TIME holds
     * System.currentTimeMillis() from the last insert or update.
     */
    private static final String DB_NAME = "sticker_packs.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_PACKS = "packs";
    private static final String COLUMN_IDENTIFIER = "identifier";
    private static final String COLUMN_PACK_JSON = "pack_json";
    private static final String COLUMN_UPDATE_TIME = "update_time";

    /**
     * Set once in onCreate and shared by every query and write of this provider.
     */
    private PackDatabase mDatabase;

    @Override
    public boolean onCreate() {
        // Building a SQLiteOpenHelper does not open the file; the table is created on the first
        // getReadableDatabase or getWritableDatabase call.
        mDatabase = new PackDatabase(getContext());
        return true;
    }

    // ---------------------------------------------------------------- query

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        checkAuthority(uri);
        List<String> segments = uri.getPathSegments();
        Cursor cursor;
        // Example: metadata gives every pack; metadata/abc gives zero or one row, and an unknown
        // id gives an empty cursor rather than an error; stickers/abc gives the stickers of pack
        // abc. Anything else throws.
        if (segments.size() == 1 && METADATA.equals(segments.get(0))) {
            cursor = packsCursor(loadPacks(null));
        } else if (segments.size() == 2 && METADATA.equals(segments.get(0))) {
            cursor = packsCursor(loadPacks(segments.get(1)));
        } else if (segments.size() == 2 && STICKERS.equals(segments.get(0))) {
            cursor = stickersCursor(loadPack(segments.get(1)));
        } else {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // The cursor watches the exact URI that was queried, so it is notified when a change is
        // reported on that URI.
        Context context = getContext();
        if (context != null) {
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * The boolean fields become 1 or 0 because the cursor carries them as numbers. The tray image
     * column holds the file name, not a URI.
     */
    private Cursor packsCursor(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack pack : packs) {
            cursor.addRow(new Object[]{
                    pack.getIdentifier(), pack.getName(), pack.getPublisher(), pack.getTrayImageFile(),
                    pack.getAndroidPlayStoreLink(), pack.getIosAppStoreLink(), pack.getPublisherEmail(),
                    pack.getPublisherWebsite(), pack.getPrivacyPolicyWebsite(), pack.getLicenseAgreementWebsite(),
                    pack.getPkgName(), pack.getImageDataVersion(), pack.isAvoidCache() ? 1 : 0,
                    pack.isAnimatedStickerPack() ? 1 : 0});
        }
        return cursor;
    }

    private Cursor stickersCursor(@Nullable StickerPack pack) {
        MatrixCursor cursor = new MatrixCursor(STICKER_COLUMNS);
        // An unknown pack, or a pack without a sticker list, gives an empty cursor that still has
        // both columns, not null.
        if (pack == null || pack.getStickers() == null) {
            return cursor;
        }
        for (Sticker sticker : pack.getStickers()) {
            List<String> emojis = sticker.getEmojis();
            // For example, emojis ["a","b"] become "a,b", and a null list becomes an empty string.
            cursor.addRow(new Object[]{sticker.getImageFileName(),
                    emojis == null ? "" : TextUtils.join(",", emojis)});
        }
        return cursor;
    }

    // ---------------------------------------------------------------- files

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // mode is not looked at: the file is always opened read-only.
        checkAuthority(uri);
        List<String> segments = uri.getPathSegments();
        String fileName;
        // For stickers_asset/p1/s1.webp, pack p1 must exist and list s1.webp as its tray or a
        // sticker. For stickers_file/s1.webp, any name is accepted and only the file itself must
        // exist.
        if (segments.size() == 3 && STICKERS_ASSET.equals(segments.get(0))) {
            String identifier = segments.get(1);
            fileName = segments.get(2);
            StickerPack pack = loadPack(identifier);
            if (pack == null) {
                throw new FileNotFoundException("no pack " + identifier);
            }
            if (!belongsToPack(pack, fileName)) {
                throw new FileNotFoundException(fileName + " is not in pack " + identifier);
            }
        } else if (segments.size() == 2 && STICKERS_FILE.equals(segments.get(0))) {
            fileName = segments.get(1);
        } else {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        // Both forms end in stickerFile. A name that points to a directory or to no file fails
        // here with FileNotFoundException.
        File file = stickerFile(fileName);
        if (!file.isFile()) {
            throw new FileNotFoundException("no file " + fileName);
        }
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // Start 0 with UNKNOWN_LENGTH lets the reader read the whole file from its beginning.
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    /**
     * Matching uses exact, case-sensitive string equality against the tray name and then each
     * sticker name. TextUtils.equals makes a null name in the pack a non-match.
     */
    private static boolean belongsToPack(StickerPack pack, String fileName) {
        if (TextUtils.equals(fileName, pack.getTrayImageFile())) {
            return true;
        }
        if (pack.getStickers() != null) {
            for (Sticker sticker : pack.getStickers()) {
                if (TextUtils.equals(fileName, sticker.getImageFileName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sticker files are named relative to the files directory; a name that would leave it is
     * refused.
     */
    private File stickerFile(String fileName) throws FileNotFoundException {
        // A null context, an empty name or any name containing ".." (for example "../x" or even
        // "a..b.webp") is refused before a File is built.
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(fileName) || fileName.contains("..")) {
            throw new FileNotFoundException("bad file name " + fileName);
        }
        return new File(context.getFilesDir(), fileName);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Unlike the other entry points, this method does not check the authority; it looks only
        // at the path segments.
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 1 && METADATA.equals(segments.get(0))) {
            return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + METADATA;
        } else if (segments.size() == 2 && METADATA.equals(segments.get(0))) {
            return "vnd.android.cursor.item/vnd." + AUTHORITY + "." + METADATA;
        } else if (segments.size() == 2 && STICKERS.equals(segments.get(0))) {
            return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + STICKERS;
        } else if (!segments.isEmpty()
                && (STICKERS_ASSET.equals(segments.get(0)) || STICKERS_FILE.equals(segments.get(0)))) {
            // Only the last segment is looked at: "tray.png" gives image/png, and any other name,
            // including one without an extension, gives image/webp.
            String name = segments.get(segments.size() - 1);
            if (name.endsWith(".png")) {
                return "image/png";
            }
            return "image/webp";
        }
        // Null tells the caller that the URI has no known type.
        return null;
    }

    // ---------------------------------------------------------------- writes

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Only the authority is checked; the rest of the URI path does not matter for insert.
        checkAuthority(uri);
        // packFromValues returns null when the key is missing, the JSON does not parse or the
        // identifier is empty; in each of those cases nothing is written and insert returns null.
        StickerPack pack = packFromValues(values);
        if (pack == null) {
            return null;
        }
        ContentValues row = new ContentValues();
        row.put(COLUMN_IDENTIFIER, pack.getIdentifier());
        // values cannot be null here, because packFromValues returns a pack only for non-null
        // values that contain the key.
        row.put(COLUMN_PACK_JSON, values.getAsString(KEY_PACK_JSON));
        row.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());
        // CONFLICT_REPLACE turns a second insert of the same identifier into a replace. SQLite
        // deletes the old row and inserts a new one with a new rowid, so the pack moves to the end
        // of the rowid order that loadPacks(null) lists in.
        long id = mDatabase.getWritableDatabase().insertWithOnConflict(TABLE_PACKS, null, row,
                SQLiteDatabase.CONFLICT_REPLACE);
        // insertWithOnConflict returns -1 on failure, and no notification is sent then.
        if (id < 0) {
            return null;
        }
        notifyPacksChanged();
        return AUTHORITY_URI.buildUpon().appendPath(pack.getIdentifier()).build();
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        checkAuthority(uri);
        // An update with no values changes nothing and only wakes the observers, for example after
        // sticker files were rewritten.
        if (values == null || values.size() == 0) {
            notifyPacksChanged();
            return 0;
        }
        // selection and selectionArgs are not used; the row comes from the identifier inside the
        // JSON.
        StickerPack pack = packFromValues(values);
        if (pack == null) {
            return 0;
        }
        ContentValues row = new ContentValues();
        row.put(COLUMN_PACK_JSON, values.getAsString(KEY_PACK_JSON));
        row.put(COLUMN_UPDATE_TIME, System.currentTimeMillis());
        // Only an existing row is changed. If no pack has that identifier, 0 rows are updated,
        // nothing is stored and no notification is sent, unlike insert.
        int count = mDatabase.getWritableDatabase().update(TABLE_PACKS, row, COLUMN_IDENTIFIER + " = ?",
                new String[]{pack.getIdentifier()});
        if (count > 0) {
            notifyPacksChanged();
        }
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        checkAuthority(uri);
        // An empty or null selection deletes nothing. selectionArgs is not used, and the selection
        // is an identifier value rather than a SQL clause.
        if (TextUtils.isEmpty(selection)) {
            return 0;
        }
        SQLiteDatabase db = mDatabase.getWritableDatabase();
        int count;
        if (DELETE_ALL_PACK.equals(selection)) {
            count = db.delete(TABLE_PACKS, null, null);
        } else {
            // The identifier is bound as an argument, so quotes or other SQL characters in it are
            // matched literally.
            count = db.delete(TABLE_PACKS, COLUMN_IDENTIFIER + " = ?", new String[]{selection});
        }
        if (count > 0) {
            notifyPacksChanged();
        }
        return count;
    }

    @Nullable
    private static StickerPack packFromValues(@Nullable ContentValues values) {
        if (values == null || !values.containsKey(KEY_PACK_JSON)) {
            return null;
        }
        try {
            // Catching Exception covers JSONException as well as runtime errors thrown by
            // StickerPack.fromJson; in each case the error is logged and null is returned.
            StickerPack pack = StickerPack.fromJson(new JSONObject(values.getAsString(KEY_PACK_JSON)));
            return TextUtils.isEmpty(pack.getIdentifier()) ? null : pack;
        } catch (Exception e) {
            Logger.e(TAG, "bad pack json", e);
            return null;
        }
    }

    /**
     * Passing a null observer notifies every observer registered for AUTHORITY_URI.
     */
    private void notifyPacksChanged() {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(AUTHORITY_URI, null);
        }
    }

    // ---------------------------------------------------------------- storage

    private static void checkAuthority(Uri uri) {
        // Throws IllegalArgumentException, which query, insert, update and delete pass on to the
        // caller.
        if (!AUTHORITY.equals(uri.getAuthority())) {
            throw new IllegalArgumentException("Unknown authority: " + uri);
        }
    }

    /**
     * Because the identifier is the primary key, the list holds at most one pack, so the first
     * element is the match.
     */
    @Nullable
    private StickerPack loadPack(String identifier) {
        List<StickerPack> packs = loadPacks(identifier);
        return packs.isEmpty() ? null : packs.get(0);
    }

    /**
     * All packs in the order they were added, or the one with the identifier when it is not null.
     */
    private List<StickerPack> loadPacks(@Nullable String identifier) {
        List<StickerPack> packs = new ArrayList<>();
        SQLiteDatabase db = mDatabase.getReadableDatabase();
        // With no identifier the rows are ordered by rowid, the order they were written in; with
        // an identifier the primary key finds at most one row.
        try (Cursor cursor = identifier == null
                ? db.query(TABLE_PACKS, new String[]{COLUMN_PACK_JSON}, null, null, null, null, "rowid")
                : db.query(TABLE_PACKS, new String[]{COLUMN_PACK_JSON}, COLUMN_IDENTIFIER + " = ?",
                new String[]{identifier}, null, null, null)) {
            while (cursor.moveToNext()) {
                // A row whose JSON fails to parse is skipped and logged, so one damaged row does
                // not fail the whole listing. For loadPack it means the pack is treated as
                // missing.
                try {
                    packs.add(StickerPack.fromJson(new JSONObject(cursor.getString(0))));
                } catch (Exception e) {
                    Logger.e(TAG, "skip unreadable pack", e);
                }
            }
        }
        return packs;
    }

    /**
     * onCreate runs only when the database file does not exist yet.
     */
    private static class PackDatabase extends SQLiteOpenHelper {
        PackDatabase(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_PACKS + " ("
                    + COLUMN_IDENTIFIER + " TEXT PRIMARY KEY, "
                    + COLUMN_PACK_JSON + " TEXT NOT NULL, "
                    + COLUMN_UPDATE_TIME + " INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
