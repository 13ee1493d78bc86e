/*
 * Hands each related-pack UI state emitted by the flow to the activity's bindRelated, unfiltered.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

class RelatedStateCollector(private val activity: PackDetail2Activity) :
    FlowCollector<RelatedPackUIState> {
    override suspend fun emit(value: RelatedPackUIState) {
        onRelatedState(value)
    }

    suspend fun onRelatedState(state: RelatedPackUIState) {
        activity.bindRelated(state)
    }
}
