/*
 * A shared String callback that ignores every text it receives.
 */
package com.bratelio.sticker.moudle.main.kit.create

private object EmptyStringAction : (String) -> Unit {
    override fun invoke(it: String) {}
}
