/*
 * Keeps the header and make-pack controls in step with the selection. Sticker items feed the
 * header adapter, and the label, count tip, list visibility and button state are refreshed when
 * the binding exists.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.view.View
import com.yalantis.ucrop.R
import com.bratelio.sticker.utils.extensions.gone
import kotlinx.coroutines.flow.FlowCollector

class SelectedStickersCountCollector(private val fragment: PackEditPageFragment) :
    FlowCollector<List<PackEditItemData>> {
    override suspend fun emit(value: List<PackEditItemData>) {
        // Only PackEditStickerItemData entries count here. Other item kinds are dropped from the
        // header but still affect the emptiness check and the label count below.
        val stickerItems = value.filterIsInstance<PackEditStickerItemData>()
        fragment.headerAdapter?.setData(stickerItems)
        fragment.fragmentPackEditBinding?.let { binding ->
            if (value.isEmpty()) {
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
            // For example, 4 sticker items give "4/30", and with none the tip and list are hidden.
            binding.stickerCountTip.text = "${stickerItems.size}/30"
            binding.stickerCountTip.gone(stickerItems.isEmpty())
            binding.selectedStickerList.gone(stickerItems.isEmpty())
            binding.makePackBtn.isEnabled = true
        }
    }
}
