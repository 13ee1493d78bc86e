/*
 * Reports whether a sticker pack identifier is whitelisted by asking a content provider in each of
 * three fixed packages. isWhitelisted may first reject "box_" packs through
 * WhatsAppUtils.isNewVersion. Then, if at least one package is installed and enabled, it queries
 * all three providers and ORs the answers. Each query builds a content URI from the package name,
 * passes this app's provider authority and the identifier as query parameters, and reads one
 * result column. Failures, from a missing package to a query exception, come back as false rather
 * than being thrown.
 */
package com.bratelio.sticker.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.protocol.ProtocolManager;

public class WhitelistCheck {
    private static final String TAG = "WhitelistCheck";
    /**
     * Read once at class initialisation and sent as the authority query parameter on every
     * provider query.
     */
    private static String STICKER_APP_AUTHORITY = ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_CONTENT_PROVIDER_AUTHORITY();
    public static String CONSUMER_WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    public static String SMB_WHATSAPP_PACKAGE_NAME = "com.whatsapp.w4b";
    public static String GB_WHATSAPP_PACKAGE_NAME = "com.gbwhatsapp";
    /**
     * Copied from GB_WHATSAPP_PACKAGE_NAME at class initialisation, so reassigning that public
     * field later does not change this one.
     */
    @Deprecated
    public static String GBWHATSAPP_PACKAGE_NAME = GB_WHATSAPP_PACKAGE_NAME;

    /**
     * Appended to a package name to form the provider authority, e.g. com.whatsapp.w4b becomes
     * com.whatsapp.w4b.provider.sticker_whitelist_check.
     */
    private static String CONTENT_PROVIDER = ".provider.sticker_whitelist_check";
    private static final String AUTHORITY_QUERY_PARAM = "authority";
    private static final String IDENTIFIER_QUERY_PARAM = "identifier";

    private static String QUERY_PATH = "is_whitelisted";
    private static String QUERY_RESULT_COLUMN_NAME = "result";

    /**
     * An installed but disabled package counts as not installed, as does one the package manager
     * cannot find.
     */
    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if (applicationInfo != null) {
                return applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Applies the box_ pack filter by default.
     */
    public static boolean isWhitelisted(@NonNull Context context, @NonNull String identifier) {
        return isWhitelisted(context, identifier, true);
    }

    private static boolean isWhitelistedFromProvider(@NonNull Context context, @NonNull String identifier, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (!isPackageInstalled(packageName, packageManager)) {
            return false;
        }
        String providerName = packageName + CONTENT_PROVIDER;
        // If the package does not expose this provider, no query is made.
        ProviderInfo providerInfo = packageManager.resolveContentProvider(providerName, PackageManager.GET_META_DATA);
        if (providerInfo == null) {
            return false;
        }
        Uri uri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(providerName)
                .appendPath(QUERY_PATH)
                .appendQueryParameter(AUTHORITY_QUERY_PARAM, STICKER_APP_AUTHORITY)
                .appendQueryParameter(IDENTIFIER_QUERY_PARAM, identifier).build();
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read; an empty cursor, or any value other than 1,
                    // means not whitelisted.
                    if (cursor.moveToFirst()) {
                        // A provider without a result column throws here; the catch below logs it
                        // and returns false.
                        int result_column_index = cursor.getColumnIndexOrThrow(QUERY_RESULT_COLUMN_NAME);
                        return cursor.getInt(result_column_index) == 1;
                    }
                } finally {
                    // Also runs on the return above, so an opened cursor is closed on every path.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return false;
    }

    public static boolean isWhitelisted(@NonNull Context context, @NonNull String identifier, boolean filterBoxPacks) {
        try {
            boolean isWhitelisted = false;
            // "box_" packs are treated as not whitelisted on WhatsApp versions that need them re-added
            if (filterBoxPacks) {
                // isNewVersion is consulted only for box_ identifiers, so other packs never
                // trigger its package lookup or analytics event.
                if (identifier.startsWith("box_") && WhatsAppUtils.isNewVersion()) {

                    return false;
                }
            }

            // One installed package is enough to pass; the per-package calls below repeat the
            // check and return false for absent ones.
            if (isWhatsAppConsumerAppInstalled(context.getPackageManager())
                    || isWhatsAppSmbAppInstalled(context.getPackageManager())
                    || isWhatsAppGbAppInstalled(context.getPackageManager())) {

                // All three providers are queried even when an earlier one already says true,
                // because each result is computed before the OR.
                boolean inConsumer = isStickerPackWhitelistedInWhatsAppConsumer(context, identifier);
                boolean inSmb = isStickerPackWhitelistedInWhatsAppSmb(context, identifier);
                boolean inGb = isStickerPackWhitelistedInWhatsAppGb(context, identifier);
                isWhitelisted = inConsumer || inSmb || inGb;

                return isWhitelisted;

            }
            // Reached when none of the three packages is installed and enabled.
            return isWhitelisted;
        } catch (Exception e) {
            // Exceptions here are swallowed without logging, unlike provider query errors.
            return false;
        }
    }

    @Deprecated
    public static boolean isGBWhatsAppAppInstalled(PackageManager packageManager) {
        return isWhatsAppGbAppInstalled(packageManager);
    }

    @Deprecated
    public static boolean isStickerPackWhitelistedInGBWhatsApp(@NonNull Context context, @NonNull String identifier) {
        return isStickerPackWhitelistedInWhatsAppGb(context, identifier);
    }

    /**
     * The three per-package checks differ only in the package name handed to
     * isWhitelistedFromProvider.
     */
    public static boolean isStickerPackWhitelistedInWhatsAppConsumer(@NonNull Context context, @NonNull String identifier) {
        return isWhitelistedFromProvider(context, identifier, CONSUMER_WHATSAPP_PACKAGE_NAME);
    }

    public static boolean isStickerPackWhitelistedInWhatsAppGb(@NonNull Context context, @NonNull String identifier) {
        return isWhitelistedFromProvider(context, identifier, GB_WHATSAPP_PACKAGE_NAME);
    }

    public static boolean isStickerPackWhitelistedInWhatsAppSmb(@NonNull Context context, @NonNull String identifier) {
        return isWhitelistedFromProvider(context, identifier, SMB_WHATSAPP_PACKAGE_NAME);
    }

    public static boolean isWhatsAppConsumerAppInstalled(PackageManager packageManager) {
        return isPackageInstalled(CONSUMER_WHATSAPP_PACKAGE_NAME, packageManager);
    }

    public static boolean isWhatsAppGbAppInstalled(PackageManager packageManager) {
        return isPackageInstalled(GB_WHATSAPP_PACKAGE_NAME, packageManager);
    }

    public static boolean isWhatsAppSmbAppInstalled(PackageManager packageManager) {
        return isPackageInstalled(SMB_WHATSAPP_PACKAGE_NAME, packageManager);
    }
}
