/*
 * A suspend action that ignores its scope and always yields false.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import kotlinx.coroutines.CoroutineScope

internal class FalseResultLambda : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return false
    }
}
