/*
 * Describes one main-page tab, decoded from remote config by Moshi's generated adapter, and tracks
 * whether its hot dot should still show. needShowHot and markShowHot share a per-key flag named
 * tab_sticker_<key>_selected. The flag is kept in ObjectStore for hotStyle 1 and in LiteCache for
 * hotStyle 2.
 */
package com.bratelio.sticker.moudle.main.config

import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * UI_STYLE_* and HOT_STYLE_* name the uiStyle and hotStyle values compared here and in
 * MainTabConfig. HOT_SAVE_VALUE_* equal the prefixes that getTabsConfig writes into hotSaveKey.
 */
const val UI_STYLE_NORMAL = 0
const val UI_STYLE_TOP = 1
const val HOT_STYLE_NORMAL = 0
const val HOT_STYLE_COLD_START = 1
const val HOT_STYLE_LIFETIME = 2
const val HOT_SAVE_VALUE_PACK = "pack"
const val HOT_SAVE_VALUE_STICKER = "sticker"
@JsonClass(generateAdapter = true)
data class Tab(
    @Json(name = "title") val title: String,
    @Json(name = "key") val key: String,
    /*
    列表样式
     */
    @Json(name = "ui_style") val uiStyle: Int = 0,
    /*
    tab热门样式，0不显示热门，1首次打开显示热门点，2只要没有点击过就显示热门点
     */
    @Json(name = "hot_style") val hotStyle: Int = 0,
    val isAnim: Boolean = false,
    @Json(name = "url") val url: String? = "",
    @Json(name = "children") val children: List<Tab>? = null,
    /*
    红点计数
     */
    @Json(name = "reddot_count") val redDotCount: Int = 0,
    /*
    红点点击行为
     */
    @Json(name = "reddot_tap_behavior") val redDotTapBehavior: Int = 0,
    /*
    红点样式
    */
    @Json(name = "reddot_style") var redDotStyle: Int = 0,
) {
    /**
     * Declared in the body, so it is not part of equals, hashCode or copy. getTabsConfig
     * overwrites it on top-level tabs.
     */
    var hotSaveKey = "sticker"

    fun markShowHot() {
        // Writes the flag only while the dot is still due, so a style 0 tab never stores anything.
        if (!needShowHot()) {
            return
        }

        if (hotStyle == 1) {
            // The flag name ignores hotSaveKey, so tabs sharing a key share one flag. For example,
            // the default sticker and pack animate tabs both use tab_sticker_animate_selected.
            ObjectStore.add("tab_sticker_${key}_selected", true)
        } else if (hotStyle == 2) {
            LiteCache.getInstance().set("tab_sticker_${key}_selected", true)
        }
    }

    fun needShowHot(): Boolean {
        // A zero or negative style never shows the dot, and a positive style other than 1 or 2
        // also falls through to false.
        if (hotStyle <= 0) {
            return false
        }

        if (hotStyle == 1) {
            val selected = ObjectStore.get("tab_sticker_${key}_selected")
            // A missing, non-Boolean or false entry counts as not yet seen.
            if (selected == null || (selected !is Boolean) || !selected) {
                return true
            }
        } else if (hotStyle == 2) {
            if (!LiteCache.getInstance()
                    .getBoolean("tab_sticker_${key}_selected")
            ) {
                return true
            }
        }

        return false
    }
}
