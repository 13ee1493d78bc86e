/*
 * Reacts to each new list of sticker paths by showing or hiding the make-pack button area and
 * setting its label from the current selection count. It then hands the list to the sticker
 * adapter. Unless the long-press guide was already shown or is disabled in config, it waits one
 * second and tells the view model whether to show the guide.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.view.View
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.yalantis.ucrop.R
import com.bratelio.sticker.data.config.ConfigLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class AllStickersCollector(private val fragment: PackEditPageFragment) : FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        Logger.d("PackEditPageFr", "initData: allStickersFlow nums " + value.size)
        if (value.isEmpty()) {
            // An empty list hides the button area, and the adapter still receives the empty list
            // below.
            fragment.fragmentPackEditBinding?.makePackBtnArea?.visibility = View.GONE
        } else {
            fragment.fragmentPackEditBinding?.makePackBtnArea?.visibility = View.VISIBLE
            fragment.fragmentPackEditBinding?.let { binding ->
                if (fragment.packEditViewModel.selectedStickersFlow.value.isEmpty()) {
                    // With nothing selected and the area just made visible, the label becomes the
                    // tap hint rather than a count.
                    if (binding.makePackBtnArea.visibility == View.VISIBLE) {
                        binding.makePackTv.text = fragment.getString(R.string.tap_sticker)
                    } else {
                        binding.makePackTv.text = fragment.getString(
                            R.string.make_pack,
                            fragment.packEditViewModel.selectedStickersFlow.value.size.toString()
                        )
                    }
                } else {
                    binding.makePackTv.text = fragment.getString(
                        R.string.make_pack,
                        fragment.packEditViewModel.selectedStickersFlow.value.size.toString()
                    )
                }
            }
        }
        fragment.packMakeStickerAdapter?.setLocalStickers(value)
        // Either the cache flag or a disabled config returns here, so needShowLongPress is not
        // emitted at all.
        if (LiteCache.getInstance().has("has_showed_long_press_guide")
            || !ConfigLoader.getInstance().longPressConfig.enable
        ) {
            return
        }
        // The long-press guide is requested only when exactly three stickers are present
        if (value.size != 3) {
            delay(1000L)
            fragment.packEditViewModel.needShowLongPress.emit(false)
        } else {
            delay(1000L)
            fragment.packEditViewModel.needShowLongPress.emit(true)
        }
    }
}
