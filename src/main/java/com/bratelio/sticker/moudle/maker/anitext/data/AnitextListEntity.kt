/*
 * Holds one list item: an image URI and the style number it is shown with.
 */
package com.bratelio.sticker.moudle.maker.anitext.data

data class AnitextListEntity(val imgUri: String, val style: Int)
