/*
 * Caches, on first access, whether the input-suggest AB flag reports B.
 */
package com.bratelio.sticker.moudle.search.input.suggest

import com.bratelio.sticker.data.config.ABConfig

object InputSuggestTool {
    val isOpen by lazy {
        ABConfig.INPUT_SUGGEST_ENABLE.isB()
    }
}
