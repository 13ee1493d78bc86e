/*
 * Builds a share image from the model's pack name, author and sticker URIs. It does this only when
 * the button id is ins_btn or ins_story_btn; any other id returns null and generates nothing.
 */
package com.bratelio.sticker.moudle.detail

import com.yalantis.ucrop.R
import com.bratelio.sticker.helper.ShareHelper

import java.io.File

class GenPackImageCoroutine(
    private val buttonId: Int,
    private val model: PackDetailViewModel
) {
    operator fun invoke(): File? {
        if (buttonId == R.id.ins_btn || buttonId == R.id.ins_story_btn) {
            val name = model.name
            val author = model.author
            val stickers = ArrayList(model.getSimpleStickers().map { s -> s.uri })
            return ShareHelper.genPackImg(name, author, stickers)
        }
        return null
    }
}
