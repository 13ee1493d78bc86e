/*
 * Publishes the view model's current dynamicLink value to its shareLinkState flow.
 */
package com.bratelio.sticker.moudle.detail

internal class ShareLinkEmitter(private val viewModel: PackDetailViewModel) {

    suspend operator fun invoke() {
        viewModel.shareLinkState.emit(viewModel.dynamicLink)
    }

}
