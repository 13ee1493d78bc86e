/*
 * Maps named A/B experiments to integer variant types and exposes checks for variants A to E.
 * Reading `type` takes the entry's own getter when one exists and otherwise looks up the entry's
 * key in ConfigLoader. It holds no cached value, so each isX call reads the configuration again.
 */
package com.bratelio.sticker.data.config

import com.bratelio.sticker.ads.base.AdConfig

// ab配置中的type
private const val TYPE_NULL = -1L
private const val TYPE_A = 0L
private const val TYPE_B = 1L
private const val TYPE_C = 2L
private const val TYPE_D = 3L
private const val TYPE_E = 4L

enum class ABConfig(val key: String, private val configValueGetter: (() -> Int)? = null) {
    PACKDETAIL_RELATED_STYLE("PackDetail_related_style"),

    MAIN_AD_CLOSE_STYLE("", { AdConfig.getMainAdCloseStyle() }),
    AD_SAC_OCCASION("AD_SAC_OCCASION"),
    AD_PAC_OCCASION("AD_PAC_OCCASION"),

    BOX_PACK_ADD_STRATEGY("box_pack_add_strategy"),
    NGALLERY_INLET("ngallery_inlet"),
    NGALLERY_SIMPLE_MAKER_ENABLE("ngallery_simple_maker_enable"),
    INPUT_SUGGEST_ENABLE("input_suggest_enable"),

    SEARCH_PACK_ITEM_STYLE("search_pack_item_style"),
    ;

    /**
     * 获取AB类型
     */
    val type: Long
        get() {
            // Only MAIN_AD_CLOSE_STYLE supplies a getter, so its empty key is never looked up; its
            // Int result is widened to Long.
            return configValueGetter?.invoke()?.toLong() ?: ConfigLoader.getInstance().getAbConfig(key)
        }

    fun isA() = type == TYPE_A

    fun isB() = type == TYPE_B

    fun isC() = type == TYPE_C

    fun isD() = type == TYPE_D

    fun isE() = type == TYPE_E
}
