/*
 * Routes deferred deep links into the launching Activity's intent. One source is the Facebook
 * SDK's deferred app link lookup, with a SuperMan debug string as a fallback. The other is a link
 * stored with a timestamp in a dedicated SharedPreferences file; it is consumed once by comparing
 * against a timestamp kept in LiteCache. Both paths place the link under "deep_link" and record
 * its origin in "external_source", which getIntentLinkSource reads back.
 */
package com.bratelio.sticker.deeplink

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import com.facebook.applinks.AppLinkData
import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.TaskHelper
import com.bratelio.sticker.stats.StickerParams
import com.bratelio.sticker.superman.core.SuperMan
import com.bratelio.sticker.utils.UriUtils
import kotlin.jvm.JvmStatic

object DeepLinkManager {
    private const val TAG = "DeferredDeepLink"

    /**
     * Opened on first access through PreferencesProvider, so the prefs file is not touched until a
     * stored link is read.
     */
    private val mPreferences: SharedPreferences by lazy(PreferencesProvider)
    private val mListener: SharedPreferences.OnSharedPreferenceChangeListener by lazy(PreferenceListenerFactory)

    /**
     * Returns a non-empty link_type extra first, then a non-empty external_source, and otherwise
     * the fallback. Link_type "" with external_source "AdsGG" yields "AdsGG", and a null intent
     * yields the fallback.
     */
    @JvmStatic
    fun getIntentLinkSource(intent: Intent?, fallback: String): String {
        val linkType = intent?.getStringExtra("link_type")
        if (linkType != null) {
            if (!TextUtils.isEmpty(linkType)) {
                return linkType
            }
        }
        val externalSource = intent?.getStringExtra("external_source")
        if (externalSource != null && !TextUtils.isEmpty(externalSource)) {
            return externalSource
        }
        return fallback
    }

    @JvmStatic
    fun getUnUseDeferredDeepLinkAndMarkUsed(): String? {
        val ddlLastShowAdTimestamp = LiteCache.getInstance().getLong("ddl_last_show_ad_timestamp", 0)
        val deeplinkTimestamp: Long = mPreferences.getLong("timestamp", 0)
        val deeplink = mPreferences.getString("deeplink", "")
        // With a cached 0 and a stored 1000, the link is returned and 1000 is cached. The next
        // call sees 1000 < 1000 as false and returns null until a newer timestamp is written. With
        // no stored timestamp, both values are 0, so the result is null. The returned link can be
        // empty.
        if (ddlLastShowAdTimestamp < deeplinkTimestamp) {
            LiteCache.getInstance().set("ddl_last_show_ad_timestamp", deeplinkTimestamp)
            return deeplink
        }
        return null
    }

    @JvmStatic
    fun setAdsFBDeepLink(activity: Activity, deeplinkRunner: DeeplinkRunner) {
        try {
            // The result arrives in this callback, and a missing target URI leaves link null for
            // the debug fallback.
            AppLinkData.fetchDeferredAppLinkData(activity) { appLinkData: AppLinkData? ->
                var link: String? = null
                appLinkData?.targetUri?.let {
                    link = it.toString()
                }
                if (link == null) {
                    if (!TextUtils.isEmpty(SuperMan.getSuperManString("debug_fb_deeplink"))) {
                        link = SuperMan.getSuperManString("debug_fb_deeplink")
                    }
                }
                // When neither source gives a link, no event is sent and the intent is left
                // unchanged.
                if (TextUtils.isEmpty(link)) {
                    return@fetchDeferredAppLinkData
                }
                AnalysisManager.sendEvent("Main_Open_Ads_Source", StickerParams().withPortal("AdsFB"))
                val linkStr = link!!
                // The intent update and the runner call are handed to TaskHelper.execUI, and any
                // exception there is swallowed.
                TaskHelper.execUI({
                    try {
                        val intent = activity.intent ?: Intent()
                        intent.putExtra("deep_link", UriUtils.parse(linkStr.replace("memesticker", "https")))
                        // Dropping link_type lets getIntentLinkSource fall through to the "AdsFB"
                        // source set next.
                        intent.removeExtra("link_type")
                        intent.putExtra("external_source", "AdsFB")
                        activity.intent = intent
                        deeplinkRunner.execAllDeeplink();
                    } catch (e: Exception) {
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Acts only when the intent has no deep_link yet. The stored link is marked used before the
     * emptiness check, so an empty stored link is consumed without being added.
     */
    @JvmStatic
    fun setAdsGGDeepLink(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (intent.hasExtra("deep_link")) {
            return
        }
        val link = getUnUseDeferredDeepLinkAndMarkUsed()
        if (link != null) {
            Logger.d(TAG, "link : " + link)
            if (!TextUtils.isEmpty(link)) {
                try {
                    intent.putExtra("deep_link", Uri.parse(link))
                    intent.putExtra("external_source", "AdsGG")
                    AnalysisManager.sendEvent("Main_Open_With_Ads", StickerParams().withPortal(link))
                } catch (e: Exception) {
                }

            }
        }
    }

    interface DeeplinkRunner {
        fun execAllDeeplink();
    }
}
