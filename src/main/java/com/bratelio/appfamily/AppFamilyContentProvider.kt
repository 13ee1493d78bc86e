/*
 * Serves read-only values from this app to other apps through a content provider whose authority
 * is the application ID plus ".appfamilycontentprovider". onCreate registers three path patterns
 * on a static UriMatcher. query dispatches on the matched code to read a remote-config string, the
 * notification permission state or a LiteCache entry, and wraps each in a one-row MatrixCursor.
 * getType maps the same codes to item MIME types, while insert, update and delete change nothing.
 * AppFamilyContentUtils builds the matching URIs on the client side.
 */
package com.bratelio.appfamily

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calrolin.common.litecache.LiteCache
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.superman.core.SuperMan

class AppFamilyContentProvider : ContentProvider() {

    private val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }
    private val liteCache: LiteCache by lazy { LiteCache.getInstance() }

    companion object {
        /**
         * Lives in the companion object, so all instances share it; it matches nothing until
         * onCreate adds the patterns.
         */
        private val MATCHER = UriMatcher(UriMatcher.NO_MATCH)
        private const val REMOTE_CONFIG = 100
        private const val NOTIFICATION = 200
        private const val LITE_CACHE = 300
    }

    override fun onCreate(): Boolean {
        // Because the authority comes from the application ID, each app answers at its own
        // authority, and clients reach it by passing that app's package name.
        val pkgName = ProtocolManager.get(StickerPackUserProxy::class.java).BuildConfig_APPLICATION_ID()
        // The * wildcard matches one path segment, which query reads back as the lookup key.
        MATCHER.addURI("$pkgName.appfamilycontentprovider", "remoteconfig/*", REMOTE_CONFIG)
        MATCHER.addURI("$pkgName.appfamilycontentprovider", "notification", NOTIFICATION)
        MATCHER.addURI("$pkgName.appfamilycontentprovider", "litecache/*", LITE_CACHE)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        var c: MatrixCursor? = null
        // A URI that matches none of the codes leaves c null, so the caller gets a null cursor
        // rather than an exception.
        when (MATCHER.match(uri)) {
            // A missing last segment skips the let block and reaches the throw; a null remote
            // value becomes an empty string, so a matched key always yields exactly one row.
            REMOTE_CONFIG -> uri.lastPathSegment?.let {
                val value = SuperMan.getRemoteConfigString(remoteConfig, it) ?: ""
                c = MatrixCursor(arrayOf("value"))
                c?.addRow(arrayOf<Any>(value))
            } ?: throw IllegalArgumentException("Unknown uri: $uri")
            NOTIFICATION -> {
                // The flag is encoded as 1 or 0, which isNotificationEnabled reads with getInt and
                // compares to 1.
                val areNotificationsEnabled = NotificationManagerCompat.from(context!!).areNotificationsEnabled()
                c = MatrixCursor(arrayOf("enabled"))
                c?.addRow(arrayOf<Any>(if (areNotificationsEnabled) 1 else 0))
            }
            LITE_CACHE -> uri.lastPathSegment?.let {
                val value = liteCache.get(it) ?: ""
                c = MatrixCursor(arrayOf("value"))
                c?.addRow(arrayOf<Any>(value))
            } ?: throw IllegalArgumentException("Unknown uri: $uri")
        }
        return c
    }

    override fun getType(uri: Uri): String? = when (MATCHER.match(uri)) {
        REMOTE_CONFIG -> "vnd.android.cursor.item/remoteconfig"
        NOTIFICATION -> "vnd.android.cursor.item/notification"
        LITE_CACHE -> "vnd.android.cursor.item/litecache"
        else -> null
    }

    /**
     * Writes are not supported: insert returns null, and update and delete report zero affected
     * rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

}
