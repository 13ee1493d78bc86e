/*
 * Decides and opens sticker-detail promotion links from remote config read through
 * StickerPackUserProxy. findSdSpreadUrl matches a sticker JSON against configured key/value/url
 * entries. sdSpreadDiy parses a position/percent pair once, and isExtraDiy rolls a chance against
 * that percent. cacheExtraDiy and findDiyExtraCache share ObjectStore entries under the caller's
 * key plus diySaltKey, so a stored result is returned before any new roll. openSpreadUrl fills in
 * missing utm parameters and posts a skip-ad event before launching the link.
 */
package com.bratelio.sticker.moudle.stickers.detail.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

object SpreadHelper {
    private const val TAG = "SdSpreadHelper"
    /**
     * Appended to the caller's key so the cached flag gets its own ObjectStore entry instead of
     * sharing the caller's key.
     */
    private const val diySaltKey = ",diyFlag"

    data class SpreadDiy(var position: Int, var percent: Double)

    /**
     * Read once on first access; later config changes are not seen.
     */
    val listFlag by lazy { ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_showSlDiyFlag() }

    @JvmStatic
    fun cacheExtraDiy(key: String? = null, extraDiy: Boolean) {
        // A null key stores nothing, so isExtraDiy with that key rolls again each time.
        key?.let {
            Logger.d(TAG, "缓存extra diy key = $it")
            ObjectStore.add(it + diySaltKey, extraDiy)
        }
    }

    @JvmStatic
    fun findDiyExtraCache(key: String?): Boolean? {
        Logger.d(TAG, "获取extra diy key = $key")
        key ?: return null
        // Yields null when nothing is stored or the stored value is not a Boolean.
        return ObjectStore.get(key + diySaltKey) as? Boolean
    }

    // Returns the first configured entry whose key/value matches [obj], with {stickerId} replaced by the object's id.
    @JvmStatic
    fun findSdSpreadUrl(obj: JSONObject? = null): SpreadInfo? {
        obj ?: return null
        try {
            // A null config throws here and the outer catch returns null; an empty string becomes
            // null through takeIf.
            val str = ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getSdSpread()!!
                .takeIf { it.isNotEmpty() }
            Logger.d(TAG, "sd spread = $str")
            str ?: return null
            val arr = JSONArray(str)
            val id = obj.optString("id", "")
            var key: String? = null
            var value: String? = null
            var finalUrl: String? = null
            for (i in 0 until arr.length()) {
                val tmp = arr.getJSONObject(i) ?: continue
                try {
                    key = tmp.optString("key")
                    value = tmp.optString("value")
                    // optString gives "" for a missing field, so an entry whose key is absent from
                    // obj matches only when its value is also empty.
                    if (obj.optString(key) != value) continue
                    val url = tmp.getString("url")
                    if (!TextUtils.isEmpty(url)) {
                        finalUrl = url.replace("{stickerId}", id)
                        break
                    }
                    // A matched entry with an empty url leaves finalUrl empty and the loop goes
                    // on, so only a later match with a non-empty url can produce a result.
                    finalUrl = url
                } catch (e: Exception) {
                    continue
                }
            }
            // key and value hold the last entry examined, which is the matched one only when the
            // loop ended by break.
            return if (finalUrl.isNullOrEmpty() || key.isNullOrEmpty()) null
            else SpreadInfo(key, value!!, finalUrl)
        } catch (e: Exception) {
            Logger.e(TAG, "setSdSpread: error = ", e)
        }
        return null
    }

    data class SpreadInfo(var key: String, var value: String, var url: String)

    /**
     * Parsed once; null when the config is empty, a field is missing or a number fails to parse.
     */
    val sdSpreadDiy by lazy { getSpreadDiy() }

    private fun getSpreadDiy(): SpreadDiy? =
        try {
            val str = ProtocolManager.get(StickerPackUserProxy::class.java).ConfigLoader_getSdSpreadDiy()
            if (!TextUtilsEx.isEmpty(str)) {
                val obj = JSONObject(str)
                val positionStr = obj.getString("position")
                val percentStr = obj.getString("percent")

                if (!TextUtilsEx.isEmpty(positionStr) && !TextUtilsEx.isEmpty(percentStr)) {
                    // A position such as "1.5" throws NumberFormatException, which the catch turns
                    // into null.
                    val position = positionStr.toInt()
                    val percent = percentStr.toDouble()
                    SpreadDiy(position, percent)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (t: Throwable) {
            null
        }

    @JvmStatic
    @JvmOverloads
    fun isExtraDiy(spreadDiy: SpreadDiy, key: String? = null): Boolean {
        // A cached answer wins over a roll; this method does not store its own roll, so callers
        // use cacheExtraDiy to keep it.
        findDiyExtraCache(key)?.let {
            Logger.d(TAG, "spreadDiy 概率 缓存 : ${it}")
            return it
        }
        val remoteConfigPer = spreadDiy.percent
        val random = Random.nextDouble()

        Logger.d(TAG, "spreadDiy 概率 RC：$remoteConfigPer")
        Logger.d(TAG, "spreadDiy 概率 随机：$random")

        // nextDouble is in [0, 1), so percent 0.3 gives true about 30% of the time and any percent
        // of 1 or more always gives true.
        return random <= remoteConfigPer
    }

    @JvmStatic
    fun openSpreadUrl(activity: Activity?, url: String?) {
        if (activity == null) return
        if (TextUtils.isEmpty(url)) return
        try {
            Logger.d(TAG, "jump url = $url")
            val uri = Uri.parse(url!!)
            val spreadUrlBuild = uri.buildUpon()
            // Parameters already present and non-blank in the url are kept; only missing or blank
            // ones are appended.
            if (uri.getQueryParameter("utm_source").isNullOrBlank()) {
                spreadUrlBuild.appendQueryParameter(
                    "utm_source",
                    ObjectStore.getContext().resources.getString(R.string.gp_referrer_utm_source)
                )
            }
            if (uri.getQueryParameter("utm_medium").isNullOrBlank()) {
                spreadUrlBuild.appendQueryParameter("utm_medium", "SD2nd")
            }
            val spreadUrlWithBuild = spreadUrlBuild.build()
            val intent = Intent(Intent.ACTION_VIEW, spreadUrlWithBuild)
            // Posted before startActivity, so the event is sent even when the launch then throws
            // and the error is silently dropped.
            RxBus
                .getDefault()
                .post(
                    MsgEvent(
                        ProtocolManager.get(StickerPackUserProxy::class.java).EventConstants_EVENT_SKIP_OPEN_AD_ONCE(),
                        ""
                    )
                )
            Logger.d(TAG, "jump: $spreadUrlWithBuild")
            activity.startActivity(intent)
        } catch (t: Throwable) {
        }
    }

    /**
     * Both branches return icon_sd_edit, so every key yields the same drawable.
     */
    fun getIconByKey(key: String): Int {
        return when (key) {
            "isAnim", "isTg", "feature" -> {
                R.drawable.icon_sd_edit
            }
            else -> {
                R.drawable.icon_sd_edit
            }
        }
    }
}
