/*
 * Predicate that matches an online sticker by id alone, ignoring its other fields.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker

internal class OnlineStickerIdMatcher(private val target: OnlineSticker) :
    (OnlineSticker) -> Boolean {
    override fun invoke(local: OnlineSticker): Boolean = local.id == target.id
}
