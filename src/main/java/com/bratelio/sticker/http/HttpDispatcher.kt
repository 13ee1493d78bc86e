/*
 * Dispatches coroutine blocks to a given Executor, wrapping each block in a runnable stamped with
 * its dispatch time. The wrappers compare by that time, so an executor that sorts its tasks runs
 * earlier-dispatched blocks first.
 */
package com.bratelio.sticker.http

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class HttpDispatcher(override val executor: Executor) : ExecutorCoroutineDispatcher() {

    /**
     * Does nothing, so closing the dispatcher leaves the executor running.
     */
    override fun close() {
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // The stamp is the wall-clock time in milliseconds when the block is dispatched.
        executor.execute(HttpDispatcherRunnable(block, System.currentTimeMillis()))
    }

    class HttpDispatcherRunnable(val block: Runnable, val time: Long) : Runnable, Comparable<HttpDispatcherRunnable> {

        /**
         * Earlier timestamps sort first; equal timestamps compare as equal.
         */
        override fun compareTo(other: HttpDispatcherRunnable): Int {
            return time.compareTo(other.time)
        }

        override fun run() {
            block.run()
        }
    }

}
