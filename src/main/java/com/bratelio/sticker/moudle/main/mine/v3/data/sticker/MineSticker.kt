/*
 * Holds an optional online sticker and an optional local sticker in one model; either may be null.
 */
package com.bratelio.sticker.moudle.main.mine.v3.data.sticker

import com.calrolin.common.data.BaseModel
import com.bratelio.sticker.pojo.OnlineSticker

data class MineSticker(
    val onlineSticker: OnlineSticker? = null,
    val localSticker: MineLocalSticker? = null
) : BaseModel()
