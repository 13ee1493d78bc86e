/*
 * Collects the recommended-stickers flow into a RecommendStickersCollector for the fragment,
 * suspending while it emits.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class RecommendStickersCollectLambda(private val fragment: PackEditPageFragment) {
    suspend operator fun invoke() {
        fragment.packEditViewModel.recommendStickersFlow.collect(RecommendStickersCollector(fragment))
    }
}
