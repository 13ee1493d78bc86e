/*
 * Returns a stored deferred deep link only once for each stored timestamp. The link and its
 * timestamp come from a private SharedPreferences file. LiteCache keeps the last timestamp already
 * handed out. A link is returned only when the stored timestamp is newer, and that timestamp is
 * recorded at the same moment.
 */
package com.bratelio.sticker.deeplink

import android.content.Context
import android.content.SharedPreferences
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache

object DeferredDeepLink {

    private const val TAG = "DeferredDeepLink"

    /**
     * Opened lazily on first access, so ObjectStore.getContext() is consulted only then.
     */
    private val mPreferences: SharedPreferences by lazy {
        ObjectStore.getContext()
            .getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
    }
    private val mListener: SharedPreferences.OnSharedPreferenceChangeListener by lazy {
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            Logger.d(TAG, "OnSharedPreferenceChangeListener : $key")
            if ("deeplink" == key) {

            }
        }
    }

    @JvmStatic
    fun getUnUseDeferredDeepLinkAndMarkUsed(): String? {
        val last = LiteCache.getInstance().getLong("ddl_last_show_ad_timestamp", 0)
        val timestamp = mPreferences.getLong("timestamp", 0)
        val deeplink = mPreferences.getString("deeplink", "")
        // For example, a cached value of 0 and a stored value of 500 return the link and save 500,
        // while the next call finds 500 < 500 false and returns null; with nothing stored both are
        // 0, so the result is null.
        return if (last < timestamp) {
            LiteCache.getInstance().set("ddl_last_show_ad_timestamp", timestamp)
            deeplink
        } else {
            null
        }
    }
}
