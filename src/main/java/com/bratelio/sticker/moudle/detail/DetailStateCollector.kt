/*
 * Forwards each detail UI state from a flow to the activity for binding.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

class DetailStateCollector(
    private val activity: PackDetail2Activity
) : FlowCollector<PackDetailUIState.DetailUIState?> {
    override suspend fun emit(value: PackDetailUIState.DetailUIState?) {
        handleState(value)
        return
    }

    suspend fun handleState(state: PackDetailUIState.DetailUIState?) {
        // Null states are skipped, so the activity only binds non-null values.
        if (state == null) return
        activity.binderDetailState(state)
    }
}
