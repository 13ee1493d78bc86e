package com.bratelio.sticker.moudle.maker.gallery

import com.bratelio.sticker.data.config.ConfigLoader

internal typealias TenorEnabledProvider = () -> Boolean

/**
 * Evaluated through lazy in the fragment, so it runs once per instance.
 */
internal val TenorEnabledProvider: TenorEnabledProvider = {
    ConfigLoader.getInstance().nGalleryTenorTabOpen()
}
