/*
 * Passes any throwable, null included, to the error logger with the label "PackDetail2Activity".
 */
package com.bratelio.sticker.moudle.detail

import com.calrolin.common.appertizers.Logger

object ErrorLogHandler : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        Logger.e("PackDetail2Activity", e)
    }
}
