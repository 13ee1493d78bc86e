/*
 * Builds a first selection of local stickers for pack editing, but only while nothing is selected
 * yet. New stickers are filtered by animation kind and then by the allowed names, and the result
 * is returned without being published.
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.utils.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class LoadLocalStickers(
    private val model: PackEditViewModel,
    private val stickerNames: MutableList<String>,
) : suspend (CoroutineScope) -> ArrayList<PackEditItemData>? {
    override suspend fun invoke(scope: CoroutineScope): ArrayList<PackEditItemData>? {
        val data = ArrayList(model.selectedStickersFlow.value)
        try {
            // data是编辑包里选取的
            if (data.isEmpty()) {
                // A null array throws here and is caught, so the call returns null.
                val stickers = LocalStickerHelper.getNewStickerArr()!!
                if (stickers.isNotEmpty()) {
                    val fit = mutableListOf<String>()
                    var isAnimal: Boolean? = null
                    stickers.forEach {
                        val isAnim = BitmapUtils.isAnimSticker(
                            File(ObjectStore.getContext().filesDir, it)
                        )
                        // The first sticker fixes the kind, so files a(anim), b(static) and
                        // c(anim) keep only [a, c].
                        if (isAnimal == null) {
                            isAnimal = isAnim
                        }
                        if (isAnimal == isAnim) {
                            fit.add(it!!)
                        }
                    }
                    // Only names also found in stickerNames are added, in getNewStickerArr order.
                    data.addAll(fit.filter {
                        stickerNames.contains(it)
                    }.map { PackEditStickerItemData(it) })
                    return data
                }
            }
        } catch (e: Throwable) {
            // failures are ignored and reported as no result
        }
        // Reached when a selection already exists, there are no new stickers, or something threw.
        return null
    }

}
