/*
 * Hands every selected-online-sticker emission to a DownloadingStickersCollector bound to the same
 * fragment.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

class SelectedOnlineStickerCollector(private val fragment: PackEditPageFragment) {
    
    suspend fun collect() {
        fragment.packEditViewModel.selectedOnlineStickerFlow.collect(
            DownloadingStickersCollector(fragment)
        )
    }
}
