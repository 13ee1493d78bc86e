/*
 * Backs a sheet that adds a list of sticker file names to one of the user's own packs.
 * getLocalPacks loads the eligible packs off the main thread and emits them to packs. selectPack
 * and clearCurrentPack set currentPack and doneEnable together. saveToPack then merges the
 * stickers into the selected pack, fills it back up to three, saves it and publishes it. stickers
 * must be set before getLocalPacks, since isAnim reads its first entry.
 */
package com.bratelio.sticker.moudle.maker.result.pack

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.fs.SFile
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.moudle.main.mine.v3.data.MineDataSource
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pack.StickerPackValidator
import com.bratelio.sticker.pack.updateOrPublishPack
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.TextUtilsEx
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "SaveToPackV"
class SaveToPackBottomSheetViewModel : ViewModel() {
    var stickers: ArrayList<String>? = null

    val packs = MutableStateFlow<List<StickerPack>>(arrayListOf())
    val currentPack = MutableStateFlow<StickerPack?>(null)
    val doneEnable = MutableStateFlow(false)

    /**
     * True if any sticker's imageFileName equals the name; it checks and logs every entry rather
     * than stopping at the first match.
     */
    private fun getPackHasSticker(state: List<Sticker>, sticker: String): Boolean {
        var exit = false
        state.forEach {
            Logger.d(TAG, "getPackHasSticker: ${it.imageFileName}")
            exit = exit || it.imageFileName == sticker
        }
        Logger.d(TAG, "getPackHasSticker: $exit")
        return exit
    }


    private fun updatePack(activity: FragmentActivity, pack: StickerPack) {
        // Only an empty list returns early; with null stickers the merge adds nothing, but the
        // pack is still filled, saved and published.
        if (stickers?.isEmpty() == true) return
        Logger.d(TAG, "updatePack: ${stickers}")
        val originStickers = ArrayList(pack.stickers)
        val needAddStickers = arrayListOf<Sticker>()
        // Names already in the pack before the merge are skipped; each new one gets a size equal
        // to the byte length of the file of that name in the app's files directory.
        stickers?.forEach { sticker ->
            if (!getPackHasSticker(originStickers, sticker)) {
                needAddStickers.add(Sticker(sticker, emptyList()).also {
                    it.size = SFile.create(File(ObjectStore.getContext().filesDir, sticker)).length()
                })
            }
        }
        pack.stickers = originStickers + needAddStickers
        pack.stickers.distinct()

        // A placeholder tray image is replaced with one made from the first incoming sticker.
        if (TextUtilsEx.contains(pack.trayImageFile, "empty_sticker")) {
            if (stickers?.firstOrNull() != null) {
                pack.trayImageFile = LocalStickerHelper.genTrayImageFile(stickers!!.first())
            }
        }

        //始终保证至少有三个sticker
        if (pack.stickers.size < 3) {
            // Example: a pack holding 1 sticker after the merge gets the placeholders at indices 0
            // and 1, which brings it to 3.
            val emptyCount = 3 - pack.stickers.size
            repeat(emptyCount) {
                if (pack.isAnimatedStickerPack) {
                    pack.stickers.add(Sticker(PackHelper.EMPTY_ANIM_STICKERS[it]))
                } else {
                    pack.stickers.add(Sticker(PackHelper.EMPTY_STICKERS[it]))
                }
            }
        }

        // The pack is saved locally, the created-pack data is marked as changed, and then the pack
        // is published under the source "EditorSave".
        StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), pack)
        MineDataSource.Marked.CreatePack.markChange()
        updateOrPublishPack(pack, activity, "EditorSave")
    }

    /**
     * Returns whether at least one pack qualifies, after emitting the list, which may be empty.
     */
    suspend fun getLocalPacks(): Boolean {
        val isAnim = isAnim()
        val fetchPacks = fetchLegalPacks(isAnim)
        Logger.d(TAG, "getLocalPacks: $fetchPacks")
        packs.emit(fetchPacks)
        return fetchPacks.isNotEmpty()
    }

    fun isAnim(): Boolean {
        return if (stickers?.firstOrNull() != null) {
            BitmapUtils.isAnimSticker(File(ObjectStore.getContext().filesDir, stickers!!.first()))
        } else false
    }

    fun saveToPack(fragmentActivity: FragmentActivity) {
        // Does nothing when no pack is selected.
        currentPack.value?.apply {
            updatePack(fragmentActivity, this)
        }
    }

    private suspend fun fetchLegalPacks(isAnim: Boolean): ArrayList<StickerPack> {
        return withContext(Dispatchers.IO) {
            val allPacks = PackHelper.loadPacks(true, true)
            val selfCreateIds = MineLocalDataSource.getMineLocalPackIds()
            val finalPackList = arrayListOf<StickerPack>()

            for (pack in allPacks) {
                // Skips packs whose ids start with "box_", packs not in the local self-created id
                // set, and packs already at the maximum size; the size is counted before
                // placeholders are removed.
                if (TextUtilsEx.startsWith(pack.identifier, "box_") ||
                    !selfCreateIds.contains(pack.identifier) || pack.stickers.size >= StickerPackValidator.STICKER_SIZE_MAX
                ) continue
                //empty_sticker 占位图移除
                for (i in pack.stickers.size - 1 downTo 0) {
                    // The loop runs from the end, so removeAt does not shift indices that have yet
                    // to be visited.
                    if (TextUtilsEx.startsWith(pack.stickers[i].imageFileName, "empty_sticker")) {
                        pack.stickers.removeAt(i)
                    }
                }
                // Only packs of the same animated or static kind as the first sticker are kept.
                if (isAnim == pack.isAnimatedStickerPack) {
                    finalPackList.add(pack)
                }
            }
            finalPackList
        }
    }

    fun clearCurrentPack() {
        // doneEnable is emitted before currentPack, inside viewModelScope.
        viewModelScope.launch {
            doneEnable.emit(false)
            currentPack.emit(null)
        }
    }

    fun selectPack(stickerPack: StickerPack) {
        viewModelScope.launch {
            doneEnable.emit(true)
            currentPack.emit(stickerPack)
        }
    }
}
