/*
 * Error handler for a flow of online sticker lists; its empty body emits nothing and rethrows
 * nothing.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.flow.FlowCollector

internal class FlowErrorHandler : suspend (FlowCollector<List<OnlineSticker>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<OnlineSticker>>, cause: Throwable) {

    }
}
