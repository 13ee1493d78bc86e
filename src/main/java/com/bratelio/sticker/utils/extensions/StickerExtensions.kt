/*
 * Turns virtual stickers into online stickers and counts the stickers in a list that are not
 * default box stickers.
 */
package com.bratelio.sticker.utils.extensions

import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.VirtualSticker
import com.bratelio.sticker.protocol.ProtocolManager

fun VirtualSticker.adapt(): OnlineSticker {
    return OnlineSticker().apply {
        id = this@adapt.id
        // The short id also takes the full virtual id.
        shortId = this@adapt.id
        original = this@adapt.path
    }
}

fun getAvailableSize(list: List<Sticker>?): Int {
    return list?.filter {
        // A sticker counts only if its imageFileName is in neither default box list from
        // StickerPackUserProxy; a null list counts as 0.
        !ProtocolManager.get(StickerPackUserProxy::class.java).Constants_DEFAULT_BOX_STICKERS().contains(it.imageFileName)
                && !ProtocolManager.get(StickerPackUserProxy::class.java).Constants_DEFAULT_BOX_ANIM_STICKERS().contains(it.imageFileName)
    }?.size ?: 0
}
