package com.bratelio.sticker.pack.update.model

/**
 * Indicate a view item for  select sticker
 */
interface StickerSelectItem {

}
