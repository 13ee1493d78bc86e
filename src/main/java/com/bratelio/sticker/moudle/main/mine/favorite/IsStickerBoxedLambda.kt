/*
 * Suspends to check with PackBoxHelper whether the file named by id plus .webp is boxed.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import com.bratelio.sticker.helper.PackBoxHelper

private suspend fun IsStickerBoxedLambda(stickerId: String): Boolean {
    return PackBoxHelper.isStickerBoxed("${stickerId}.webp")
}
