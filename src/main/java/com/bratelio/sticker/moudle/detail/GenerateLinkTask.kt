/*
 * Asks DynamicLinkUtils for a PACK-type link built from the pack's identifier and short id. It
 * returns the resulting Boolean and String pair unchanged.
 */
package com.bratelio.sticker.moudle.detail

import android.util.Pair

import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils

internal class GenerateLinkTask(private val pack: OnlineStickerPack) {

    suspend operator fun invoke(): Pair<Boolean, String> {
        return DynamicLinkUtils.genLink(
            DynamicLinkUtils.Type.PACK, pack.identifier, pack.shortId
        )
    }
}
