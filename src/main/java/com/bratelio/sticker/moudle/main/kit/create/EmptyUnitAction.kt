/*
 * A shared no-argument callback that does nothing when it is invoked.
 */
package com.bratelio.sticker.moudle.main.kit.create

private object EmptyUnitAction : () -> Unit {
    override fun invoke() {}
}
