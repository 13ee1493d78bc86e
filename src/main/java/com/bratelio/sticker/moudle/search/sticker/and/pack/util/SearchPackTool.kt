/*
 * Reports whether the search pack item style A/B config selects variant B.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack.util

import com.bratelio.sticker.data.config.ABConfig

object SearchPackTool {

    val openStyleB: Boolean
        get() = ABConfig.SEARCH_PACK_ITEM_STYLE.isB()

}
