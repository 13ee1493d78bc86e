/*
 * Holds the device sticker list for the local tab as a StateFlow that starts empty and is replaced
 * whole each time getLocalStickers runs.
 */
package com.bratelio.sticker.pack.update.ui.childs

import androidx.lifecycle.ViewModel

import com.bratelio.sticker.pack.update.data.LocalStickerRepository
import com.bratelio.sticker.pack.update.data.RecommendStickerRepository
import com.bratelio.sticker.pack.update.model.LocalStickerEntity

import kotlinx.coroutines.flow.MutableStateFlow

class LocalStickerSelectViewModel(private val localStickerRepository: LocalStickerRepository = LocalStickerRepository(), private val recStickerRepository: RecommendStickerRepository = RecommendStickerRepository()): ViewModel() {

    private val TAG = "LocalStickerSelectViewM"

    val localStickers = MutableStateFlow<List<LocalStickerEntity>>(ArrayList())

    /**
     * Suspends while the repository builds the list, then emits it; the three flags pass straight
     * through to getLocalStickerEntities.
     */
    suspend fun getLocalStickers(sort: Boolean = false, showFree: Boolean = false, showCats: List<String> = ArrayList()) {
        localStickers.emit(localStickerRepository.getLocalStickerEntities(sort, showFree, showCats))
    }

}
