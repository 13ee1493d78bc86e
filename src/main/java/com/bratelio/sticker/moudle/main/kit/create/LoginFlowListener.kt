/*
 * Turns login callbacks into a Boolean producer: clicks on positions 2 and 3 send true and false,
 * and a login result sends its own value.
 */
package com.bratelio.sticker.moudle.main.kit.create

import com.bratelio.sticker.base.OnLoginListenerAdapter

import kotlinx.coroutines.channels.ProducerScope

class LoginFlowListener(
    private val scope: ProducerScope<Boolean>
) : OnLoginListenerAdapter() {
    override fun onLoginClick(pos: Int) {
        when (pos) {
            2 -> {
                scope.trySend(true)
                scope.channel.close()
            }
            3 -> {
                scope.trySend(false)
                scope.channel.close()
            }
        }
    }

    override fun onLoginResult(result: Boolean) {
        // After sending, the channel is closed, which ends the producer and lets its collector
        // resume.
        scope.trySend(result)
        scope.channel.close()
    }
}
