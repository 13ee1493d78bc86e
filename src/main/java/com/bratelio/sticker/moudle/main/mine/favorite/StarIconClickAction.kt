/*
 * Adapts collectionCheckCoroutine into a no-argument function: each invoke launches it in scope
 * and returns without waiting for the lookup.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("OPT_IN_USAGE_ERROR")
internal class StarIconClickAction(
    private val scope: CoroutineScope,
    private val key: String?,
    private val onResult: ((isStar: Boolean) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            collectionCheckCoroutine(key, onResult)
        }
    }
}
