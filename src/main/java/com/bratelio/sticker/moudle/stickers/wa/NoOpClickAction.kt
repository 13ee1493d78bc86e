/*
 * Provides one shared click handler that does nothing when invoked.
 */
package com.bratelio.sticker.moudle.stickers.wa

internal object NoOpClickAction: () -> Unit {
    override fun invoke() {
        // click noop
    }

}
