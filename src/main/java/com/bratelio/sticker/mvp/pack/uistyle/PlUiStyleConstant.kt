package com.bratelio.sticker.mvp.pack.uistyle

/**
 * pack-list 不同Pack item [PackBaseAdapter]
 *  样式类型 定额
 */
class PlUiStyleConstant {
    companion object {
        /**
         * These are matched in SimplePlStyleFactory. Any other value uses the default style.
         */
        const val PL_STYLE_103 = 103
        const val PL_STYLE_106 = 106
    }
}
