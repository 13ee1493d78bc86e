package com.bratelio.sticker.http

import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Coroutine dispatchers of the network layer.
 */
object StickerDispatchers {
    private const val API_POOL_SIZE = 5

    /**
     * Runs suspending API calls on a pool of its own. Blocks queue in dispatch order
     * (HttpDispatcher.HttpDispatcherRunnable is ordered by dispatch time).
     */
    val API: HttpDispatcher by lazy {
        HttpDispatcher(
            ThreadPoolExecutor(
                API_POOL_SIZE, API_POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
                PriorityBlockingQueue<Runnable>()
            )
        )
    }
}
