/*
 * Opens the gallery picker from the pack edit page. When it returns, the picked stickers' image
 * file names are added to a cached list and the view model refetches. The returned anim then
 * decides how the selection changes.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.calrolin.analysis.AnalysisManager
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.moudle.maker.pack.connect.gallery.PackEditGalleryFragment
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.utils.extensions.appendList

class AddStickerGalleryLauncher(private val fragment: PackEditPageFragment) {
    
    suspend fun addStickers() {
        AnalysisManager.sendEvent("PackEdit_AddSticker_Click")
        val activity = fragment.activity ?: return
        val selectedStickers = fragment.packEditViewModel.selectedStickersFlow.value
        val selectedAnim = fragment.packEditViewModel.getSelectedAnim()
        // Remaining slots out of 30: with 12 stickers already selected, the gallery receives 18.
        val target = 30 - selectedStickers.size
        PackEditGalleryFragment.start(
            target,
            activity.supportFragmentManager
        ) { anim, stickers ->
            Logger.d("PackEditPageFr", "onCreateView: Gllery back sticker $stickers")
            LiteCache.getInstance().appendList(
                "KEY_MAKE_PACK_GALLERY_STICKERS",
                stickers.map { sticker: Sticker -> sticker.imageFileName })
            fragment.packEditViewModel.fetch()
            val list = stickers.map { it.imageFileName }
            // A null anim leaves the selection untouched. The anim that was already selected adds
            // the new names to the selection, and any other anim replaces it.
            anim?.let {
                if (it == selectedAnim) {
                    fragment.packEditViewModel.select(list)
                } else {
                    fragment.packEditViewModel.cleanSelectedAndSelectNews(list)
                }
            }
        }
    }
}
