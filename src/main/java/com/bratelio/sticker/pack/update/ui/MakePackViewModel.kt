/*
 * Turns the selection handed over by the make-pack screen into a saved sticker pack. generatePack
 * builds a cold flow that runs on the IO dispatcher and emits one value per collection: null when
 * anim was never set or fewer than three stickers are held, otherwise the pack after it has been
 * filled and written through StickerPackLoader.
 */
package com.bratelio.sticker.pack.update.ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.DataCenter
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.moudle.main.mine.v3.data.MineDataSource
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

private const val TAG = "MakePackViewModel"

class MakePackViewModel : ViewModel() {
    /**
     * Null until the selection callback sets it; generatePack treats null as not ready and emits
     * null.
     */
    var anim: Boolean? = null
    var stickers = mutableListOf<Sticker>()

    fun generatePack(packName: String): Flow<StickerPack?> = kotlinx.coroutines.flow.flow {
        if (anim == null) {
            emit(null)
            return@flow
        }
        // Three stickers is the minimum: with two the flow emits null and the screen shows
        // failure.
        if (stickers.size < 3) {
            emit(null)
        } else {
            // make pack
            val user = UserCenter.getInstance().user
            val author = user.name ?: UserCenter.randomAuthor()
            val pack = PackHelper.createEmptyPack(packName, author, anim!!)
            pack.stickers = stickers
            pack.trayImageFile =
                LocalStickerHelper.genTrayImageFile(stickers.first().imageFileName)
            StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), pack)
            // Mine's created list reloads when createEmptyPack marks it and may read the pack before
            // it is filled (an invalid pack: no local pack is listed); it is marked again now, as
            // StickerSelectViewModel.updatePack does.
            MineDataSource.Marked.CreatePack.markChange()
            emit(pack)
        }
    }.flowOn(Dispatchers.IO)

    fun uploadPack(fragmentActivity: FragmentActivity, stickerPack: StickerPack, portal: String) {
        DataCenter.getInstance().cloudManager.uploadPack(fragmentActivity, stickerPack, false, false, portal)
    }
}
