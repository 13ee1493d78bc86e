package com.bratelio.sticker.moudle.maker.pack.connect

/**
 * Shared log tag for this package, also used by the scroll listener.
 */
internal const val TAG = "PackEditPageFr"
