/*
 * Converts a VirtualSticker into an OnlineSticker by delegating to the adapt extension function.
 */
package com.bratelio.sticker.utils

import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.VirtualSticker
import com.bratelio.sticker.utils.extensions.adapt

object StickerUtils {

    fun adapt(sticker: VirtualSticker): OnlineSticker {
        return sticker.adapt()
    }
}
