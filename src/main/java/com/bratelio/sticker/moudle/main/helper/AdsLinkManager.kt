/*
 * Hands out a deferred deep link held in shared preferences at most once per stored timestamp, and
 * attaches it to a launch intent. The consume method compares that timestamp with the last one
 * recorded in LiteCache and moves the record forward, so a link is consumed whether or not a
 * caller ends up using it.
 */
package com.bratelio.sticker.moudle.main.helper

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.lang.ObjectStore

object AdsLinkManager {
    private val mPreferences: SharedPreferences by lazy {
        ObjectStore.getContext().getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
    }

    private const val TAG = "AdsLinkManager"

    @JvmStatic
    fun getUnUseDeferredDeepLinkAndMarkUsed(): String? =
        LiteCache.getInstance().getLong("ddl_last_show_ad_timestamp", 0L).let { uselastTimestamp ->
            val deferredDeepLinkTimestamp =
                mPreferences.getLong("timestamp", 0L)
            val deepLink = mPreferences.getString("deeplink", "")
            // A strict comparison: with nothing stored both are 0 and null returns; stored 500
            // against cached 300 returns the link and caches 500, so a repeat call gets null.
            if (uselastTimestamp < deferredDeepLinkTimestamp) {
                LiteCache.getInstance().set("ddl_last_show_ad_timestamp", deferredDeepLinkTimestamp)
                deepLink
            } else {
                null
            }
        }

    @JvmStatic
    fun setAdsGGDeepLink(intent: Intent?) {
        if (intent != null) {
            // An intent that already has a deep link keeps it, and the stored link stays
            // unconsumed.
            if (intent.hasExtra("deep_link")) return
            getUnUseDeferredDeepLinkAndMarkUsed()?.let {
                Logger.d(TAG, "link : $it")
                // An empty stored link has already been marked used, yet nothing is attached.
                if (!TextUtils.isEmpty(it)) {
                    try {
                        intent.putExtra("deep_link", Uri.parse(it))
                        intent.putExtra("external_source", "AdsGG")
                    } catch (ignore: java.lang.Exception) {
                    }
                }
            }
        }
    }
}
