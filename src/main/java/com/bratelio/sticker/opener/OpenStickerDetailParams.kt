/*
 * Parcelable bundle of sticker-detail opening parameters; getPushStyle maps the source and
 * animation flag to a style label.
 */
package com.bratelio.sticker.opener

import android.os.Parcelable
import android.text.TextUtils
import com.bratelio.serverAnalysis.Item
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenStickerDetailParams @JvmOverloads constructor(
    val externalSource: String? = null,
    val pushParentLabel: String? = null,
    val pushIsAnim: Int = -1,

    val strategy: String? = null,
    val serverAnalysisItem: Item? = null,
) : Parcelable {

    /**
     * Only pushIsAnim == 1 counts as animated, so the default -1 gives a static label; an empty or
     * unknown source returns null.
     */
    fun getPushStyle(): String? {
        if (!TextUtils.isEmpty(externalSource)) {
            if ("push" == externalSource) {
                return if (pushIsAnim == 1) "anim"
                else "static"
            } else if ("push_wa" == externalSource || "WASession" == externalSource) {
                return if (pushIsAnim == 1) "wa_anim"
                else "wa_static"
            }
        }
        return null
    }
}
