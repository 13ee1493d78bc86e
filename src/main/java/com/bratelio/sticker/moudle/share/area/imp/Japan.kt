/*
 * Area that offers only LineShare. It builds a new one-item list on every call, so callers get a
 * fresh item each time.
 */
package com.bratelio.sticker.moudle.share.area.imp

import com.bratelio.sticker.moudle.share.CommonShareItem
import com.bratelio.sticker.moudle.share.area.ShareArea
import com.bratelio.sticker.moudle.share.imp.LineShare

class Japan : ShareArea {
    override fun getShareList(): List<CommonShareItem> {
        return listOf(
            LineShare()
        )
    }
}
