package com.bratelio.sticker.moudle.maker.meme.data

import android.graphics.Bitmap

import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.pojo.OnlineSticker

/**
 * another holds a second entity paired with this one by the paging source; a paired entity is not
 * listed on its own.
 */
data class MEMEListEntity(
    val onlineSticker: OnlineSticker,
    var text: String,
    val material: Material,// the material tells the template's text content who it is.here it's text.
    var bitmap: Bitmap? = null,
    var another: MEMEListEntity? = null
) {

    override fun toString(): String {
        return "text -> $text, another -> ${another != null}"
    }
}
