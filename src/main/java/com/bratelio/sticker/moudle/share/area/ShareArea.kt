/*
 * Contract for a region that supplies its list of share items.
 */
package com.bratelio.sticker.moudle.share.area

import com.bratelio.sticker.moudle.share.CommonShareItem

interface ShareArea {
    fun getShareList(): List<CommonShareItem>
}
