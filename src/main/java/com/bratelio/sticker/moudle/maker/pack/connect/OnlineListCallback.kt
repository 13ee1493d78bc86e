/*
 * Turns one callback-style list request into a single value on a producer channel. Failure sends
 * null, and success sends the list without stickers that are already local. Both paths close the
 * channel, so the flow ends after one result.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.data.api.SimpleApiCallback
import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.channels.ProducerScope

class OnlineListCallback(
    private val producerScope: ProducerScope<List<OnlineSticker>?>,
    private val viewModel: PackEditViewModel
) : SimpleApiCallback<OnlineSticker>() {
    override fun onFailed(data: List<OnlineSticker>?, error: String?) {
        super.onFailed(data, error)
        // trySend does not suspend; if the channel cannot take the value, it is dropped.
        producerScope.trySend(null)
        producerScope.close()
    }

    override fun onSuccess(isAppend: Boolean, emptyData: Boolean, data: List<OnlineSticker>?) {
        super.onSuccess(isAppend, emptyData, data)
        // Success with null data sends nothing and only closes the channel.
        data?.let {
            producerScope.trySend(viewModel.filterNotInLocal(it))
        }
        producerScope.close()
    }
}
