/*
 * Client helpers that query another family app's AppFamilyContentProvider by package name and
 * unwrap the single-column cursor it returns. Each method builds a content URI from packageName
 * plus ".appfamilycontentprovider" and a path matching one of the provider's patterns. It then
 * reads column 0, closes the cursor and turns any exception into a fallback value instead of
 * throwing.
 */
package com.bratelio.appfamily

import android.content.Context
import android.net.Uri
import com.calrolin.common.appertizers.Logger

object AppFamilyContentUtils {

    private const val TAG = "AppFamilyContentUtils"

    @JvmStatic
    fun getLiteCacheValue(context: Context, packageName: String, key: String): String? {
        try {
            val uri = Uri.Builder().scheme("content")
                    .authority("$packageName.appfamilycontentprovider")
                    .appendPath("litecache")
                    .appendPath(key)
                    .build()
            // A null cursor, as when no provider answers the authority, returns null, so callers
            // can tell an unreachable provider from an empty value.
            val c = context.contentResolver.query(uri, null, null, null, null) ?: return null
            var value = ""
            if (c.count > 0) {
                c.moveToFirst()
                // Every row is visited and the last one wins; the provider sends exactly one row.
                do {
                    value = c.getString(0)
                } while (c.moveToNext())
            }
            c.close()
            return value
        } catch (e: Exception) {
            Logger.e(TAG, "getLiteCacheValue error.", e)
            // Any exception during the query or read is logged and reported as null, the same as
            // an unreachable provider.
            return null
        }
    }

    /**
     * Unlike getLiteCacheValue, this never returns null: a missing cursor, an empty cursor and a
     * failure all come back as an empty string, indistinguishable from a stored empty value.
     */
    @JvmStatic
    fun getRemoteConfigValue(context: Context, packageName: String, key: String): String {
        try {
            val uri = Uri.Builder()
                    .scheme("content")
                    .authority("$packageName.appfamilycontentprovider")
                    .appendPath("remoteconfig")
                    .appendPath(key)
                    .build()
            val c = context.contentResolver.query(uri, null, null, null, null)
            var value = ""
            if (c != null && c.count > 0) {
                c.moveToFirst()
                do {
                    value = c.getString(0)
                } while (c.moveToNext())
            }
            c?.close()
            return value
        } catch (e: Exception) {
            Logger.e(TAG, "getRemoteConfigValue error.", e)
        }
        return ""
    }

    /**
     * Returns true only when the last row's first column is exactly 1; a null or empty cursor or
     * any exception yields false, and failures are not logged.
     */
    @JvmStatic
    fun isNotificationEnabled(context: Context, packageName: String): Boolean {
        try {
            val uri = Uri.Builder()
                    .scheme("content")
                    .authority("$packageName.appfamilycontentprovider")
                    .appendPath("notification")
                    .build()
            val c = context.contentResolver.query(uri, null, null, null, null)
            var enabled = false
            if (c != null && c.count > 0) {
                c.moveToFirst()
                do {
                    val e = c.getInt(0)
                    enabled = e == 1
                } while (c.moveToNext())
            }
            c?.close()
            return enabled
        } catch (e: Exception) {
            return false
        }
    }

}
