/*
 * Passes the sticker list from each sticker UI state to the activity; states here are non-null, so
 * none are filtered.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

class StickerStateCollector(
    private val activity: PackDetail2Activity
) : FlowCollector<PackDetailUIState.StickerUIState> {
    override suspend fun emit(value: PackDetailUIState.StickerUIState) {
        handleState(value)
    }

    suspend fun handleState(state: PackDetailUIState.StickerUIState) {
        activity.bindStickers(state.stickers)
    }
}
