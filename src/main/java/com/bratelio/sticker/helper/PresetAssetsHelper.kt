/*
 * Finds which region folder was bundled in the app's assets, maps it to a numeric install language
 * code and builds file paths under it. findPresetAssetsName lists the asset root and returns the
 * first entry that is a key of presetAssetsNames. It returns null when there is no match or when
 * listing throws. getInstallLang caches its result, while getPresetFilePath scans again on every
 * call.
 */
package com.bratelio.sticker.helper

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore

/**
 * 预设的内置资源文件管理。
 */
object PresetAssetsHelper {
    private val presetAssetsNames = mapOf<String, Int>(
        "assets_ar" to 21,
        "assets_br" to 3,
        "assets_co" to 17,
        "assets_de" to 26,
        "assets_eg" to 8,
        "assets_es" to 24,
        "assets_fr" to 25,
        "assets_gb" to 27,
        "assets_hk" to 18,
        "assets_id" to 4,
        "assets_it" to 30,
        "assets_jp" to 20,
        "assets_kr" to 34,
        "assets_mx" to 12,
        "assets_pt" to 23,
        "assets_ru" to 22,
        "assets_th" to 11,
        "assets_tw" to 14,
        "assets_us" to 9,
        "assets_za" to 10,
        "assets_sg" to 15
    )

    /**
     * -1 means not yet resolved; if no folder matches, it stays -1 and each call scans again.
     */
    private var mInstallLang: Int = -1

    private fun findPresetAssetsName(): String? {
        val keys = presetAssetsNames.keys
        Logger.d("PresetAssetsHelper", "keys : $keys")
        val name = kotlin.runCatching {
            ObjectStore.getContext().assets.list("")?.forEach {
                // The return leaves forEach at the first match, so listing order decides between
                // folders, not map order.
                if (keys.contains(it)) return@runCatching it
            }
            null
        }.getOrNull()
        return name
    }

    @JvmStatic
    fun getInstallLang(): Int {
        Logger.d("PresetAssetsHelper", "getInstallLang before : $mInstallLang")
        if (mInstallLang == -1) {
            val name = findPresetAssetsName()
            if (name != null) {
                // For example, with "assets_jp" present the cached code becomes 20.
                mInstallLang = presetAssetsNames.get(name) ?: -1
            }
            Logger.d("PresetAssetsHelper", "getInstallLang after  : $mInstallLang")
        }
        return mInstallLang
    }

    @JvmStatic
    fun getPresetFilePath(fileName: String): String {
        val name = findPresetAssetsName()
        if (name != null)
            // For example, "assets_us/" followed by fileName; with no folder found, the bare
            // fileName is returned.
            return "$name/$fileName"
        else
            return fileName
    }
}
