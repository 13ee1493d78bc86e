/*
 * Passes every operation UI state from the flow to the activity's resetOperationButton, so each
 * emission resets the operation button.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

class OperationStateCollector(private val activity: PackDetail2Activity) :
    FlowCollector<PackDetailUIState.OperationUIState> {
    override suspend fun emit(value: PackDetailUIState.OperationUIState) {
        onOperationState(value)
    }

    suspend fun onOperationState(state: PackDetailUIState.OperationUIState) {
        activity.resetOperationButton(state)
    }
}
