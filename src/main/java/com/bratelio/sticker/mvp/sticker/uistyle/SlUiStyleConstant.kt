/*
 * Holds the integer style codes that StickerVhControllerBuilder maps to view holder controllers.
 */
package com.bratelio.sticker.mvp.sticker.uistyle

class SlUiStyleConstant {

    companion object {
        const val SL_STYLE_MINUS_1 = -1
        const val SL_STYLE_MINUS_2 = -2
        const val SL_STYLE_MINUS_3 = -3

        const val SL_STYLE_105 = 105
    }

}
