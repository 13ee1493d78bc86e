/*
 * Holds one global, mutable openUCropFrom value, which starts at DEFAULT_FROM (-1).
 */
package com.bratelio.sticker.moudle.maker.helper

object UCropClassifyUtils {
    const val DEFAULT_FROM = -1

    var openUCropFrom = DEFAULT_FROM
}
