/*
 * Callback that replaces the view model's pack with the updated one before refreshing, so
 * refreshPack works on the new pack.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.pojo.StickerPack

class PackUpdateListener(
    private val activity: PackDetail2Activity
) : (StickerPack) -> Unit {
    override fun invoke(updatedPack: StickerPack) {
        activity.viewModel.stickerPack = updatedPack
        activity.viewModel.refreshPack()
    }
}
