/*
 * Reads sticker packs and their stickers from a content provider and writes pack changes back to
 * it. Pack rows from a cursor become StickerPack objects. Further queries then fill in each pack's
 * sticker list and each sticker's byte size before the pack is validated. Inserts and updates
 * brand the pack, then send it serialized as JSON under the "pack_json" key. Most URIs use the
 * authority that ProtocolManager supplies. The meme URIs use StickerContentProvider's own scheme
 * and host.
 */
package com.bratelio.sticker.pack;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.helper.BrandHelper;
import com.bratelio.sticker.pojo.PackOnlineInfo;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StickerPackLoader {
    private static final String TAG = "StickerPackLoader";

    @NonNull
    public static ArrayList<StickerPack> fetchStickerPacks(Context context) throws IllegalStateException {
        // A null projection asks for every column. A null cursor means the provider gave nothing
        // back, so the method returns an empty list.
        final Cursor cursor = context.getContentResolver().query(StickerContentProvider.AUTHORITY_URI, null, null, null, null);
        if (cursor == null) {
            // Wraps the empty list in a new ArrayList so callers still get a mutable list.
            return new ArrayList<>(Collections.emptyList());
        }
        final ArrayList<StickerPack> stickerPackList = fetchFromContentProvider(cursor);
        // The pack cursor is closed before the per-pack sticker queries open cursors of their own.
        cursor.close();
        for (StickerPack stickerPack : stickerPackList) {
            stickerPack.setStickers(getStickersForPack(context, stickerPack));
            // Exceptions from validation are not caught here, so one invalid pack ends the whole
            // fetch rather than being skipped.
            StickerPackValidator.verifyStickerPackValidity(context, stickerPack);
        }
        return stickerPackList;
    }

    public static boolean delStickerPack(Context context, StickerPack stickerPack) {
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY()).build();
        // The identifier is passed as the delete selection string. Only a count of exactly one is
        // treated as success, so zero or several deleted rows both return false.
        int count = context.getContentResolver().delete(uri, stickerPack.getIdentifier(), null);
        return count == 1;
    }

    public static Uri addStickerPack(Context context, StickerPack stickerPack) {
        // Branding changes the pack in place before it is serialized, so the stored JSON includes
        // the brand changes.
        BrandHelper.modifyAndAppendBrand(stickerPack);
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY()).build();
        ContentValues values = new ContentValues();
        try {
            Logger.d(TAG, "addStickerPack: " + stickerPack.toJson().toString());
            values.put("pack_json", stickerPack.toJson().toString());
        } catch (Exception e) {
            // If serialization fails, the values stay empty and the insert below still runs with
            // them.
            Logger.e(TAG, e);
        }
        return context.getContentResolver().insert(uri, values);
    }

    public static Uri updateStickerPacks(Context context) {
        // Passing a null pack selects the branch that sends an update with no values.
        return updateStickerPacks(context, null);
    }

    public static Uri updateStickerPacks(Context context, StickerPack stickerPack) {
        Uri uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY()).build();
        if (stickerPack == null) {
            // The row count from this update is ignored, and the method always returns null on
            // this path.
            context.getContentResolver().update(uri, null, null, null);
            return null;
        }
        BrandHelper.modifyAndAppendBrand(stickerPack);
        ContentValues values = new ContentValues();
        try {
            // Only runs on API levels above Q. There the image data version becomes the current
            // time in milliseconds, so each update carries a new version string, and avoid-cache
            // is cleared. On Q itself the pack keeps its old values.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                stickerPack.setImageDataVersion(String.valueOf(System.currentTimeMillis()));
                stickerPack.setAvoidCache(false);
            }
            Logger.d(TAG, "updateStickerPack: " + stickerPack.toJson().toString());
            values.put("pack_json", stickerPack.toJson().toString());
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        int count = context.getContentResolver().update(uri, values, null, null);
        if (count == 1) {
            return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY()).appendPath("metadata").appendPath(stickerPack.getIdentifier()).build();
        } else {
            return null;
        }
    }

    @NonNull
    private static ArrayList<StickerPack> fetchFromContentProvider(Cursor cursor) {
        final ArrayList<StickerPack> stickerPackList = new ArrayList<>();
        try {
            // The result of moveToFirst is not checked. With an empty cursor, the first getString
            // throws, the exception is caught, and an empty list is returned. If an exception
            // happens partway through, the packs already read are kept.
            cursor.moveToFirst();
            do {
                final String identifier = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_identifier"));
                final String name = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_name"));
                final String publisher = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher"));
                final String trayImageFile = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_icon"));
                final String publisherEmail = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher_email"));
                final String publisherWebsite = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_publisher_website"));
                final String privacyPolicyWebsite = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_privacy_policy_website"));
                final String licenseAgreementWebsite = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_license_agreement_website"));
                final String pkgName = cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_pkg_name"));
                final String imageDataVersion = cursor.getString(cursor.getColumnIndexOrThrow("image_data_version"));
                // Any positive stored value counts as true. Zero or a negative value counts as
                // false.
                final boolean whatsAppAnimationEnable = cursor.getShort(cursor.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")) > 0;
                final boolean animatedStickerPack = cursor.getShort(cursor.getColumnIndexOrThrow("animated_sticker_pack")) > 0;
                StickerPack stickerPack = new StickerPack(identifier, name, publisher, trayImageFile, imageDataVersion, whatsAppAnimationEnable, publisherEmail, publisherWebsite, privacyPolicyWebsite, licenseAgreementWebsite, pkgName, animatedStickerPack);
                // PackOnlineInfo is created once for each link, from the same identifier.
                String android = PackOnlineInfo.create(identifier).getAndroidUrl();
                String ios = PackOnlineInfo.create(identifier).getIOSUrl();
                stickerPack.setAndroidPlayStoreLink(android);
                stickerPack.setIosAppStoreLink(ios);
                stickerPackList.add(stickerPack);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            Logger.e(TAG, "fetchFromContentProvider: ", e);
        }
        return stickerPackList;
    }

    @NonNull
    public static ArrayList<StickerPack> fetchDefaultStickerPacks(Context context) throws IllegalStateException {
        ArrayList<StickerPack> rtn = new ArrayList<>();
        ArrayList<StickerPack> stickerPackList = fetchStickerPacks(context);
        for (StickerPack stickerPack : stickerPackList) {
            // packs with identifiers longer than 20 characters are not default packs
            if (stickerPack.getIdentifier().length() > 20) {
                continue;
            }
            // fetchStickerPacks has already loaded stickers and validated every pack, so each kept
            // pack is queried and validated a second time here.
            stickerPack.setStickers(getStickersForPack(context, stickerPack));
            StickerPackValidator.verifyStickerPackValidity(context, stickerPack);
            rtn.add(stickerPack);
        }
        return rtn;
    }

    @NonNull
    private static List<Sticker> getStickersForPack(Context context, StickerPack stickerPack) {
        List<Sticker> stickers = fetchFromContentProviderForStickers(stickerPack.getIdentifier(), context.getContentResolver());
        for (Sticker sticker : stickers) {
            try {
                // The whole asset is read into memory only to measure its length.
                byte[] bytes = fetchStickerAsset(stickerPack.getIdentifier(), sticker.getImageFileName(), context.getContentResolver());
                sticker.setSize(bytes.length);
            } catch (IOException | IllegalArgumentException e) {
                // If the read fails, the sticker keeps whatever size it had before, and the
                // failure is only logged at debug level.
                Logger.d(TAG, e.getMessage());
            }
        }
        return stickers;
    }

    public static Uri getStickerFileUri(String stickerFileName) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY()).appendPath("stickers_file").appendPath(stickerFileName).build();
    }

    @NonNull
    private static List<Sticker> fetchFromContentProviderForStickers(String identifier, ContentResolver contentResolver) {
        Uri uri = getStickerListUri(identifier);
        // The projection limits the result to the file name and emoji columns that the loop reads.
        Cursor cursor = contentResolver.query(uri, new String[]{"sticker_file_name", "sticker_emoji"}, null, null, null);
        List<Sticker> stickers = new ArrayList<>();
        try {
            // The count check keeps the do-while from reading an empty cursor, so a pack with no
            // rows gives an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    final String name = cursor.getString(cursor.getColumnIndexOrThrow("sticker_file_name"));
                    final String emojiString = cursor.getString(cursor.getColumnIndexOrThrow("sticker_emoji"));
                    // The emoji string is split on commas, so "a,b" gives ["a", "b"]. Java's split
                    // drops trailing empty parts, so "a,," gives ["a"]. The list from
                    // Arrays.asList has a fixed size.
                    final List<String> emojis = Arrays.asList(emojiString.split(","));
                    stickers.add(new Sticker(name, emojis));
                } while (cursor.moveToNext());
            }
        } finally {
            // The finally block closes the cursor even when a column lookup throws.
            if (null != cursor) {
                cursor.close();
            }
        }
        return stickers;
    }

    public static byte[] fetchStickerAsset(@NonNull final String identifier, @NonNull final String name, ContentResolver contentResolver) throws IOException {

        // Try-with-resources closes both streams on every path, including the IOException thrown
        // for a null stream.
        try (final InputStream inputStream = contentResolver.openInputStream(getStickerAssetUri(identifier, name));
             final ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            if (inputStream == null) {
                throw new IOException("cannot read sticker asset:" + identifier + "/" + name);
            }
            int read;
            // Reads in 16384-byte chunks until read returns -1, adding each chunk to the buffer.
            byte[] data = new byte[16384];
            while ((read = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, read);
            }
            return buffer.toByteArray();
        }
    }

    public static Uri getStickerAssetUri(String identifier, String stickerName) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY()).appendPath("stickers_asset").appendPath(identifier).appendPath(stickerName).build();
    }

    private static Uri getStickerListUri(String identifier) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY()).appendPath("stickers").appendPath(identifier).build();
    }

    public static StickerPack fetchStickerPack(Context context, String identifier) {
        ContentResolver contentResolver = context.getContentResolver();
        // Every pack row is read, then the list is scanned for the requested identifier. Only the
        // match gets sticker queries and validation.
        final Cursor cursor = contentResolver.query(StickerContentProvider.AUTHORITY_URI, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        ArrayList<StickerPack> stickerPackList = fetchFromContentProvider(cursor);
        cursor.close();
        for (StickerPack stickerPack : stickerPackList) {
            // The first pack whose identifier matches is used, and the method returns at once, so
            // any later duplicates are ignored.
            if (TextUtilsEx.equals(identifier, stickerPack.getIdentifier())) {
                stickerPack.setStickers(getStickersForPack(context, stickerPack));
                try {
                    StickerPackValidator.verifyStickerPackValidity(context, stickerPack);
                } catch (Throwable e) {
                    return null;
                }
                return stickerPack;
            }
        }
        return null;
    }

    public static Uri getMemeStickerPackUri(String identifier) {
        // The URI is made from the meme scheme and host constants with the identifier as its only
        // path segment.
        return new Uri.Builder().scheme(StickerContentProvider.MEME_SCHEME).authority(StickerContentProvider.MEME_HOST).appendPath(identifier).build();
    }

    public static Uri getMemeStickerUri(String identifier, String stickerName) {
        // Adds the sticker name as a second path segment after the pack identifier.
        return new Uri.Builder().scheme(StickerContentProvider.MEME_SCHEME).authority(StickerContentProvider.MEME_HOST).appendPath(identifier).appendPath(stickerName).build();
    }
}
