/*
 * Loads an online sticker pack by delegating to the view model. Both the id and the result may be
 * null.
 */
package com.bratelio.sticker.moudle.detail

import com.bratelio.sticker.pojo.OnlineStickerPack

internal class LoadOnlinePackTask(
    private val viewModel: PackDetailViewModel,
    private val packId: String?
) {

    suspend operator fun invoke(): OnlineStickerPack? {
        return viewModel.loadOnlineStickerPack(packId)
    }
}
