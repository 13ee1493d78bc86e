/*
 * Asks PackBoxHelper whether the sticker's file, named by its id plus .webp, is boxed.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import com.bratelio.sticker.helper.PackBoxHelper

private suspend fun IsStickerBoxedCheck(stickerId: String): Boolean {
    return PackBoxHelper.isStickerBoxed("${stickerId}.webp")
}
