/*
 * Function taking no arguments whose call does nothing and returns Unit.
 */
package com.bratelio.sticker.moudle.maker.gallery

internal object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
