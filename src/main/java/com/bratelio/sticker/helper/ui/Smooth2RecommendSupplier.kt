/*
 * Reads Smooth2Recommend from the ConfigLoader singleton each time it is invoked.
 */
package com.bratelio.sticker.helper.ui

import com.bratelio.sticker.data.config.ConfigLoader

internal object Smooth2RecommendSupplier : () -> Smooth2Recommend {
    override fun invoke(): Smooth2Recommend {
        return ConfigLoader.getInstance().smooth2Recommend
    }
}
