/*
 * Collects the selected-stickers flow into a SelectedStickersCountCollector bound to the fragment.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class SelectedStickersCountLambda(private val fragment: PackEditPageFragment) {
    suspend operator fun invoke() {
        fragment.packEditViewModel.selectedStickersFlow.collect(SelectedStickersCountCollector(fragment))
    }
}
