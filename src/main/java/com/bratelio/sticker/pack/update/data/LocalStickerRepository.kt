package com.bratelio.sticker.pack.update.data

import android.net.Uri
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.pack.update.model.LocalStickerEntity
import com.bratelio.sticker.utils.BitmapUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The user's local stickers that may be added to the pack being edited.
 */
class LocalStickerRepository {

    /**
     * With no pack to add to (hasTargetPack false) the list is empty. Otherwise it holds the local
     * stickers whose file still exists, that are animated exactly when the pack is, and that the
     * pack does not hold yet (by file name), newest first.
     */
    suspend fun getLocalStickerEntities(
        hasTargetPack: Boolean,
        animatedPack: Boolean,
        namesInPack: List<String>
    ): List<LocalStickerEntity> = withContext(Dispatchers.IO) {
        if (!hasTargetPack) return@withContext emptyList()
        val filesDir = ObjectStore.getContext().filesDir
        val inPack = namesInPack.toSet()
        LocalStickerHelper.loadAllLocalStickers()
            .reversed()
            .filter { it.isNotEmpty() && it !in inPack }
            .mapNotNull { name ->
                val file = File(filesDir, name)
                if (!file.isFile) return@mapNotNull null
                val isAnim = BitmapUtils.isAnimSticker(file)
                if (isAnim != animatedPack) return@mapNotNull null
                LocalStickerEntity(Uri.fromFile(file), name, isAnim)
            }
    }
}
