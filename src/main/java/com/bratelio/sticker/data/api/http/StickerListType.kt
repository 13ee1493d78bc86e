/*
 * Lists the sticker list kinds; their ordinal order is SHOW, TOP, NEW.
 */
package com.bratelio.sticker.data.api.http

enum class StickerListType {
    SHOW,
    TOP,
    NEW,
}
