/*
 * Appends reported Tenor ids to one persistent cache array and reads that array back.
 */
package com.bratelio.sticker.moudle.main.animate

import com.calrolin.common.litecache.LiteCache

object TenorHelper {

    fun report(tenorId: String) {
        LiteCache.getInstance().appendArray("tenor_report_ids", tenorId)
    }

    fun reportIds(): List<String> {
        return LiteCache.getInstance().getArray("tenor_report_ids").toList()
    }

}
