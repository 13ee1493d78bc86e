/*
 * Holds one list row, either a banner marker or an online sticker pack with its index.
 */
package com.bratelio.sticker.moudle.main.packs.telegram.model

import com.bratelio.sticker.pojo.OnlineStickerPack

data class TelegramPacksEntity(
    val isBanner: Boolean = false,
    val onlineStickerPack: OnlineStickerPack? = null,
    val index: Int = -1
)
