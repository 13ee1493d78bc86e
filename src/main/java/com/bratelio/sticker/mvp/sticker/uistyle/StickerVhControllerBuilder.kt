/*
 * Turns a numeric UI style code into a new StickerVhUiController on every call, logging the code
 * first. Each of the four codes from SlUiStyleConstant picks its own controller. Any other value
 * gets NormalStickerVhCl, which leaves the row unchanged.
 */
package com.bratelio.sticker.mvp.sticker.uistyle

import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.mvp.sticker.uistyle.SlUiStyleConstant.Companion.SL_STYLE_105
import com.bratelio.sticker.mvp.sticker.uistyle.SlUiStyleConstant.Companion.SL_STYLE_MINUS_1
import com.bratelio.sticker.mvp.sticker.uistyle.SlUiStyleConstant.Companion.SL_STYLE_MINUS_2
import com.bratelio.sticker.mvp.sticker.uistyle.SlUiStyleConstant.Companion.SL_STYLE_MINUS_3
import com.bratelio.sticker.mvp.sticker.uistyle.impl.NormalStickerVhCl
import com.bratelio.sticker.mvp.sticker.uistyle.impl.PureStickerVhCl
import com.bratelio.sticker.mvp.sticker.uistyle.impl.SlUiStyle105
import com.bratelio.sticker.mvp.sticker.uistyle.impl.SlUiStyleMinus1
import com.bratelio.sticker.mvp.sticker.uistyle.impl.SlUiStyleMinus2

/**
 * 构建 StickerVHCl
 */
object StickerVhControllerBuilder {

    fun buildVhController(uiStyle: Int): StickerVhUiController {
        Logger.d("VhUiStyle", "StickerVhBuild uiStyle = $uiStyle")
        when (uiStyle) {

            /**
             * 隐藏作者、计数，调整时间样式
             */
            SL_STYLE_MINUS_1 -> {
                return SlUiStyleMinus1()
            }

            /**
             * 显示下载量、分享量。
             */
            SL_STYLE_MINUS_2 -> {
                return SlUiStyleMinus2()
            }

            /**
             * 隐藏时间、作者、计数和菜单
             */
            SL_STYLE_MINUS_3 -> {
                // Style -3 has no SlUiStyleMinus class of its own; it maps to PureStickerVhCl.
                return PureStickerVhCl()
            }

            SL_STYLE_105 -> {
                return SlUiStyle105()
            }

            else -> {
                // Codes such as 0 or 7 fall through to here, so an unknown style renders the
                // layout as it is.
                return NormalStickerVhCl()
            }
        }
    }

}
