/*
 * Collects the selected-stickers flow into a SelectedStickersCollector, suspending the calling
 * coroutine for as long as the flow emits.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class SelectedStickersCollectLambda(private val fragment: PackEditPageFragment) {
    suspend operator fun invoke() {
        fragment.packEditViewModel.selectedStickersFlow.collect(
            SelectedStickersCollector(
                fragment
            )
        )
    }
}
