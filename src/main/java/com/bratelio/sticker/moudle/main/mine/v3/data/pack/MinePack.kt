/*
 * Holds an optional online pack and an optional local pack in one model; either may be null.
 */
package com.bratelio.sticker.moudle.main.mine.v3.data.pack

import com.calrolin.common.data.BaseModel
import com.bratelio.sticker.pojo.OnlineStickerPack

data class MinePack(
    val onlinePack: OnlineStickerPack? = null,
    val localPack: MineLocalPack? = null
) : BaseModel()
