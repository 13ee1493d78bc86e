package com.bratelio.sticker.moudle.maker.pack.connect

import com.bratelio.sticker.pojo.OnlineSticker

suspend fun PackEditViewModel.RemoveAndRefillRecommendSuspend(sticker: OnlineSticker): List<OnlineSticker> {
    val recommends = recommendStickersFlow.value.toMutableList()
    // Removes one matching entry, and the refill below runs even when nothing matched.
    recommends.remove(sticker)
    // Fill the freed slot with the next overflow recommendation, if any
    overFlowRecommendStickers.firstOrNull()?.let {
        recommends.add(it)
        overFlowRecommendStickers.remove(it)
    }
    return recommends
}
