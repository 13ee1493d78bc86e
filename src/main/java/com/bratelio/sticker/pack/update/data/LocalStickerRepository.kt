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
     * The local stickers whose file still exists and that the pack does not hold yet (by file
     * name), newest first; with a pack to add to (hasTargetPack) only those animated exactly when
     * the pack is. A new pack takes its kind from the first sticker picked.
     */
    suspend fun getLocalStickerEntities(
        hasTargetPack: Boolean,
        animatedPack: Boolean,
        namesInPack: List<String>
    ): List<LocalStickerEntity> = withContext(Dispatchers.IO) {
        val filesDir = ObjectStore.getContext().filesDir
        val inPack = namesInPack.toSet()
        LocalStickerHelper.loadAllLocalStickers()
            .reversed()
            .filter { it.isNotEmpty() && it !in inPack }
            .mapNotNull { name ->
                val file = File(filesDir, name)
                if (!file.isFile) return@mapNotNull null
                val isAnim = BitmapUtils.isAnimSticker(file)
                if (hasTargetPack && isAnim != animatedPack) return@mapNotNull null
                LocalStickerEntity(Uri.fromFile(file), name, isAnim)
            }
    }
}
