/*
 * Defines a file-private suspend handler that takes a related-pack UI state collector and a
 * throwable.
 */
package com.bratelio.sticker.moudle.detail

import kotlinx.coroutines.flow.FlowCollector

private class RelatedErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<RelatedPackUIState>,
        e: Throwable
    ) {

    }
}
