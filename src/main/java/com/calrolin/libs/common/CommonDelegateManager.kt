/*
 * Holds two global, nullable, settable delegates for opening packs and stickers; each stays null
 * until some caller assigns it.
 */
package com.calrolin.libs.common

import com.calrolin.libs.common.delegate.OpenPackDelegate
import com.calrolin.libs.common.delegate.OpenStickerDelegate

object CommonDelegateManager {

    private var instance: CommonDelegateManager? = null

    @JvmStatic
    var openPackDelegate: OpenPackDelegate? = null

    @JvmStatic
    var openStickerDelegate: OpenStickerDelegate? = null

}
