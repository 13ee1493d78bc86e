/*
 * Checks whether a pack, or a pack id string, starts with "box_separate_"; null or empty ids give
 * false.
 */
package com.bratelio.sticker.utils.extensions

import com.bratelio.sticker.pojo.StickerPack

fun StickerPack.isSmartPack(): Boolean {
    val packId = this.identifier
    if (packId.isNullOrEmpty()) {
        return false
    }
    return packId.startsWith("box_separate_")
}

fun String.isSmartPackId(): Boolean {
    if (this.isEmpty()) {
        return false
    }
    return this.startsWith("box_separate_")
}
