/*
 * Function that, when called, returns the shared NoOpCallback object rather than a new one.
 */
package com.bratelio.sticker.moudle.maker.gallery

internal object NoOpCallbackProvider : () -> (() -> Unit) {
    override fun invoke(): () -> Unit {
        return NoOpCallback
    }
}
