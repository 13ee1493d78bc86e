/*
 * Mirrors the view model's recommend-loading state onto the sticker adapter and scrolls the list
 * to the top whenever loading ends.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class LoadingRecommendCollector(private val fragment: PackEditPageFragment) {
    
    suspend fun collect() {
        fragment.packEditViewModel.loadingRecommendFlow.collect { loading ->
            fragment.packMakeStickerAdapter?.setRecommendLoading(loading)
            if (!loading) {
                fragment.fragmentPackEditBinding?.stickerList?.scrollToPosition(0)
            }
        }
    }
}
