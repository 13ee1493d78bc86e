/*
 * Passes each emitted selection list unchanged, non-sticker items included, to the sticker
 * adapter's setSelected if that adapter exists.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import kotlinx.coroutines.flow.FlowCollector

class SelectedStickersCollector(private val fragment: PackEditPageFragment) :
    FlowCollector<List<PackEditItemData>> {
    override suspend fun emit(value: List<PackEditItemData>) {
        fragment.packMakeStickerAdapter?.setSelected(value)
    }
}
