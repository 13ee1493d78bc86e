/*
 * Adapts the view model's related-pack flow into a FlowCollector. Each emitted related-pack UI
 * state is forwarded there unchanged.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

private class RelatedStateCollector(private val viewModel: PackDetailViewModel) :
    FlowCollector<RelatedPackUIState> {

    override suspend fun emit(value: RelatedPackUIState) {
        viewModel.relatedUIState.emit(value)
    }

}
