/*
 * A row item of view type 2 that holds an OnlineSticker and a mutable downloading flag.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker

class PackEditOnlineStickerItemData(val onlineSticker: OnlineSticker, var downloading: Boolean = false) : PackEditItemData {
    override fun getType(): Int {
        return 2
    }
}
