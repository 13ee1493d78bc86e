/*
 * Collects the view model's all-stickers flow into an AllStickersCollector bound to the fragment.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class AllStickersCollectLambda(private val fragment: PackEditPageFragment) {
    suspend operator fun invoke() {
        fragment.packEditViewModel.allStickersFlow.collect(AllStickersCollector(fragment))
    }
}
