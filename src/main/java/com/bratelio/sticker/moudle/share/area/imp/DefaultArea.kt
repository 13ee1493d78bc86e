/*
 * Fallback area that offers only WaShare. The list is built once per instance, and every call
 * returns that same list.
 */
package com.bratelio.sticker.moudle.share.area.imp

import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.area.ShareArea
import com.bratelio.sticker.moudle.share.imp.WaShare

class DefaultArea : ShareArea {
    private val shareList = listOf(
        WaShare()
    )

    override fun getShareList(): List<CommonShareItem> {
        return shareList
    }
}
