/*
 * Tells whether the Tenor tab is on, from ConfigLoader; serves as the lazy initializer for
 * tenorEnabled.
 */
package com.bratelio.sticker.moudle.maker.gallery

import com.bratelio.sticker.data.config.ConfigLoader

internal val TenorEnabledProvider: () -> Boolean = {
    ConfigLoader.getInstance().nGalleryTenorTabOpen()
}
