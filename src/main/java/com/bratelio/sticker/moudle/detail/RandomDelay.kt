/*
 * Suspends the caller for a random 1000 to 2000 milliseconds, both ends inclusive.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.delay

internal class RandomDelay {

    suspend operator fun invoke() {
        val random = (1000L..2000L).random()
        delay(random)
    }
}
