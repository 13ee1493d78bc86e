package com.calrolin.derivative

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.common.utils.RandomUtils
import com.bratelio.sticker.superman.core.RemoteConfigProxy
import org.json.JSONObject
import java.util.Locale

object DerivativeManager {
    private const val CACHE_TIME = (30 * 1000).toLong()

    const val VERSION_NAME = "V6"
    const val KEY_APP_DERIVATIVE_V4 = "app_derivative_v4"
    private const val KEY_SEND_PKG_INFO = "lib_diversion:send_exist_pkg"

    const val MEDIUM_UNKNOWN = "UNKNOWN"
    const val MEDIUM_GP_LINK = "GP-Link"
    const val MEDIUM_MAKER_CHOOSE = "maker_choose"
    const val MEDIUM_LB = "lb"

    const val MEDIUM_STICKER = "sticker"
    const val MEDIUM_PACK = "pack"
    const val MEDIUM_SD2nd = "SD2nd"
    const val MEDIUM_HOVER = "Hover"
    const val MEDIUM_DETAIL = "Detail"
    const val MEDIUM_TOP_BAE = "TopBar"

    private var mLastQueryTime: Long = 0
    private var mDefaultAndroid: String? = null
    private var mDefaultIos: String? = null
    private val mediumList =
        listOf(MEDIUM_GP_LINK, MEDIUM_MAKER_CHOOSE, MEDIUM_LB, MEDIUM_STICKER, MEDIUM_PACK, MEDIUM_SD2nd, MEDIUM_HOVER, MEDIUM_DETAIL, MEDIUM_TOP_BAE)

    internal fun getMediumList(): List<String> {
        return mediumList
    }

    private val mInstallListByQueryIntent = mutableListOf<String>()

    private fun createDerivativeApp(
        key: String,
        androidPackage: String? = null,
        iosAppId: String? = null,
        actionInfo: Pair<String, Boolean> = Pair("", false),
        style: Int = 0
    ): DerivativeApp {
        val androidPkg = if (!TextUtils.isEmpty(androidPackage)) androidPackage!!
        else if (!TextUtils.isEmpty(mDefaultAndroid)) mDefaultAndroid!!
        else ObjectStore.getContext().packageName

        val iosAppId = if (!TextUtils.isEmpty(iosAppId)) iosAppId!!
        else if (!TextUtils.isEmpty(mDefaultIos)) mDefaultIos!!
        else "1630343674"

        return DerivativeApp(key, androidPkg, iosAppId, actionInfo, style)
    }

    private val PKG_MAP = mapOf(
        "com.dratetia.personal" to "PER",
        "com.dratetia.textsticker" to "Text",
        "com.style.sticker" to "HD",
        "com.stickerstudio.text" to "2023",
        "com.style.personal" to "Anim",
        "com.stickerstudio.sticktok" to "Sticktok",
        "com.stickermobi.avatarmaker" to "NeKu",
        "com.wastickerkit.stickerkit" to "StickerKit",
        "com.telegramsticker.tgsticker" to "TGSticker",
        "com.lokiai.facetoon" to "HD2023"
    )

    @Synchronized
    private fun getInstallListByQueryIntent(): List<String> {
        var reInstallList = mInstallListByQueryIntent.toMutableList()
        if (mInstallListByQueryIntent.isEmpty()) {
            reInstallList = mutableListOf()
            reInstallList.add(ObjectStore.getContext().packageName)
        }
        return reInstallList
    }

    @Synchronized
    private fun query() {
        if (mInstallListByQueryIntent.isNotEmpty() &&
            System.currentTimeMillis() - mLastQueryTime < CACHE_TIME
        ) return
        try {
            mInstallListByQueryIntent.clear()
            val queryIntent = Intent(Intent.ACTION_VIEW)
            queryIntent.data = Uri.parse("meme://getsticker.com")
            for (item1 in ObjectStore.getContext().packageManager.queryIntentActivities(queryIntent, PackageManager.GET_META_DATA)) {
                val activity = item1?.activityInfo
                if (activity != null && !TextUtils.isEmpty(activity.packageName)) {
                    if (!mInstallListByQueryIntent.contains(activity.packageName)) {
                        val packageInfo = activity.packageName
                        mInstallListByQueryIntent.add(packageInfo)
                    }
                }
            }

            queryIntent.data = Uri.parse("avatar://neku.cc")
            for (item1 in ObjectStore.getContext().packageManager.queryIntentActivities(queryIntent, PackageManager.GET_META_DATA)) {
                val activity = item1?.activityInfo
                if (activity != null && !TextUtils.isEmpty(activity.packageName)) {
                    if (!mInstallListByQueryIntent.contains(activity.packageName)) {
                        val packageInfo = activity.packageName
                        mInstallListByQueryIntent.add(packageInfo)
                    }
                }
            }
            mLastQueryTime = System.currentTimeMillis()
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun setDefault(mDefaultAndroid: String?, iosId: String?) {
        this.mDefaultAndroid = mDefaultAndroid
        mDefaultIos = iosId
    }

    fun getDerivativeApp(key: String?): DerivativeApp {
        val keyValue = key ?: ""
        val configString: String? = try {
            RemoteConfigProxy.getString(FirebaseRemoteConfig.getInstance(), KEY_APP_DERIVATIVE_V4)
        } catch (e: Throwable) {
            try {
                FirebaseRemoteConfig.getInstance().getString(KEY_APP_DERIVATIVE_V4)
            } catch (e: Throwable) {
                e.printStackTrace()
                return createDerivativeApp(keyValue)
            }
        }
        var androidPackage: String? = null
        var iosAppId: String? = null
        return try {
            if (TextUtils.isEmpty(configString)) {
                return createDerivativeApp(keyValue)
            }
            val configJson = JSONObject(configString)
            var remoteConfigJson: JSONObject? = null

            val ite = configJson.keys()
            while (ite.hasNext()) {
                val itemKey = ite.next()
                if (TextUtils.isEmpty(itemKey)) continue
                if (TextUtils.equals(itemKey.lowercase(Locale.getDefault()), keyValue.lowercase(Locale.getDefault()))) {
                    remoteConfigJson = configJson.getJSONObject(itemKey)
                    break
                }
            }
            if (remoteConfigJson == null && configJson.has("default")) {
                remoteConfigJson = configJson.getJSONObject("default")
            }
            if (remoteConfigJson != null) {
                val androidConfig = remoteConfigJson.optJSONObject("android")
                val actionJson = remoteConfigJson.optJSONObject("action")
                val iosConfig = remoteConfigJson.optJSONObject("ios")
                val skipInstall = remoteConfigJson.optBoolean("skip_install_app", true)
                val style = remoteConfigJson.optInt("style", 0)
                var sum = 0
                var packageConfiges = HashMap<String, Int>()
                if (androidConfig != null) {
                    val keys = androidConfig.keys()
                    while (keys.hasNext()) {
                        val packageConfigName = keys.next()
                        val weight = androidConfig.optInt(packageConfigName, 0)
                        packageConfiges[packageConfigName] = weight
                        sum += weight
                    }

                    if (skipInstall) {
                        query()
                        for (pkg in getInstallListByQueryIntent()) {
                            val deleteWeight = packageConfiges.remove(pkg)
                            if (deleteWeight != null) {
                                sum -= deleteWeight
                            }
                        }
                    }
                    if (packageConfiges.isNotEmpty()) {
                        val randomValue = RandomUtils.randomRange(0, sum)
                        var cumutive = 0
                        for (item in packageConfiges.keys) {
                            if (!TextUtils.isEmpty(androidPackage)) continue
                            cumutive += packageConfiges[item]!!
                            if (cumutive > randomValue) {
                                androidPackage = item
                            }
                        }
                    }
                }
                sum = 0
                packageConfiges = HashMap()
                if (iosConfig != null) {
                    val keys = iosConfig.keys()
                    while (keys.hasNext()) {
                        val appId = keys.next()
                        val weight = iosConfig.optInt(appId, 0)
                        packageConfiges[appId] = weight
                        sum += weight
                    }
                    if (packageConfiges.isNotEmpty()) {
                        val randomValue = RandomUtils.randomRange(0, sum)
                        var cumutive = 0
                        for (item in packageConfiges.keys) {
                            if (!TextUtils.isEmpty(iosAppId)) continue
                            cumutive += packageConfiges[item]!!
                            if (cumutive > randomValue) {
                                iosAppId = item
                            }
                        }
                    }
                }

                createDerivativeApp(
                    keyValue, androidPackage, iosAppId,
                    if (actionJson != null) Pair(
                        actionJson.optString("url"),
                        actionJson.optBoolean("in_app_webview", false)
                    ) else Pair("", false), style
                )
            } else {
                createDerivativeApp(keyValue)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            createDerivativeApp(keyValue)
        }
    }

    fun getInstallApks(includeSelf: Boolean = true): Map<String, String> {
        query()
        val installList = getInstallListByQueryIntent()
        val pkgList = ArrayList<String>()
        for (pkg in installList) {
            if (!includeSelf && TextUtils.equals(ObjectStore.getContext().packageName, pkg)) {
                continue
            }
            pkgList.add(pkg)
        }
        val map = LinkedHashMap<String, String>()
        for (pkg in pkgList) {
            val portal = PKG_MAP[pkg] ?: "other"
            map[portal] = pkg
        }
        return map
    }

    fun getRecoveryLinkName(json: JSONObject?): String? {
        if (json == null) return null
        var androidPackage: String? = null
        val androidConfig = json.optJSONObject("android")
        val skipInstall = json.optBoolean("skip_install_app", true)
        var sum = 0
        val packageConfiges = HashMap<String, Int>()
        if (androidConfig != null) {
            val keys = androidConfig.keys()
            while (keys.hasNext()) {
                val packageConfigName = keys.next()
                val weight = androidConfig.optInt(packageConfigName, 0)
                packageConfiges[packageConfigName] = weight
                sum += weight
            }
            if (skipInstall) {
                query()
                for (pkg in getInstallListByQueryIntent()) {
                    val deleteWeight = packageConfiges.remove(pkg)
                    if (deleteWeight != null) {
                        sum -= deleteWeight
                    }
                }
            }
            if (packageConfiges.isNotEmpty()) {
                val randomValue = RandomUtils.randomRange(0, sum)
                var cumutive = 0
                for (item in packageConfiges.keys) {
                    if (!TextUtils.isEmpty(androidPackage)) continue
                    cumutive += packageConfiges[item]!!
                    if (cumutive > randomValue) {
                        androidPackage = item
                    }
                }
            }
        }
        return androidPackage
    }

    /**
     * Reports the other installed sibling apps once, on a background thread.
     */
    fun sendInstallApkEvent(eventSender: ((eventName: String, eventValue: Map<String, String>, eventPage: String, eventAction: String) -> Unit)) {
        if (LiteCache.getInstance().getBoolean(KEY_SEND_PKG_INFO, false)) return
        Thread {
            query()
            val installList = getInstallListByQueryIntent()
            val pkgList = mutableListOf<String>()
            for (pkg in installList) {
                if (TextUtils.equals(ObjectStore.getContext().packageName, pkg)) continue
                pkgList.add(pkg)
            }
            if (pkgList.isEmpty()) return@Thread
            for (pkg in pkgList) {
                val portal = PKG_MAP[pkg] ?: "other"
                eventSender.invoke("Install", hashMapOf("portal" to portal), "Package", "Report")
            }
            eventSender.invoke("Install", hashMapOf("portal" to (pkgList.size + 1).toString()), "Count", "Report")
            LiteCache.getInstance().set(KEY_SEND_PKG_INFO, true)
        }.start()
    }
}
