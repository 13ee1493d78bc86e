/*
 * Collects the names of sticker image files found damaged and reports them to the server once
 * adding a pack completes. WebpFixer.repairSticker feeds file names into a shared,
 * insertion-ordered set through addDamageSticker. onAddComplete then takes one of two paths. It
 * either reports the single file named in a validation error as unrepaired, or it matches the
 * pack's stickers against the set and reports the matches as repaired. Matches go out one request
 * per sticker or as one pack-level list, depending on WebpStickerFixer.useNewFix and whether the
 * pack id is a smart pack id.
 */
package com.bratelio.sticker.utils.damage

import android.content.Context
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.extensions.isSmartPackId

object DamageStickerReporter {

    private const val TAG = "DamageReporter"

    /**
     * Shared by every caller of this object; adding a name that is already present changes
     * nothing.
     */
    private val damageStickers: LinkedHashSet<String> = LinkedHashSet()

    @JvmStatic
    fun addDamageSticker(fileName: String) {
        Logger.d(TAG, "addDamageSticker fileName = $fileName")
        damageStickers.add(fileName)
    }

    /**
     * Returns the text after the last slash, e.g. "dir/abc.webp" gives "abc.webp"; with no slash,
     * or a slash only at index 0, it gives null and onAddComplete then reports nothing.
     */
    private fun getFileNameFromValidationError(validationError: String): String? {
        val separatorIndex = validationError.lastIndexOf("/")
        return if (separatorIndex > 0) validationError.substring(separatorIndex + 1) else null
    }

    @JvmStatic
    fun onAddComplete(context: Context, packId: String, validationError: String?) {
        Logger.d(TAG, "onAddComplete. packId: $packId validationError: $validationError")

        if (validationError != null) {
            val fileName = getFileNameFromValidationError(validationError) ?: return
            // Sent with repaired as 0 because this file failed validation rather than being
            // matched against the damaged set.
            reportSticker(fileName, false)
        } else {
            val stickers = getPackStickers(context, packId)
            val damages = ArrayList<Sticker>()
            for (sticker in stickers) {
                if (damageStickers.contains(sticker.imageFileName)) {
                    damages.add(sticker)
                }
            }
            // Smart packs are always reported sticker by sticker; other packs send one request
            // listing all damaged names without their extensions, and no request when the list is
            // empty.
            if (WebpStickerFixer.useNewFix()) {
                if (packId.isSmartPackId()) {
                    for (sticker in damages) {
                        reportSticker(sticker.imageFileName, true)
                    }
                } else {
                    if (damages.isNotEmpty()) {
                        val names = damages.map {
                            it.imageFileName.substringBeforeLast(".")
                        }
                        reportPack(packId, names)
                    }
                }
            } else {
                for (sticker in damages) {
                    reportSticker(sticker.imageFileName, true)
                }
            }
        }
    }

    private fun getPackStickers(context: Context, packId: String): List<Sticker> {
        val stickerPack: StickerPack? = StickerPackLoader.fetchStickerPack(context, packId)
        // A pack that cannot be loaded yields an empty list, so nothing is reported for it.
        return stickerPack?.stickers?.toList() ?: emptyList()
    }

    private fun reportSticker(fileName: String, repaired: Boolean) {
        Logger.d(TAG, "report. fileName: $fileName, repaired: $repaired")
        // The id is the name up to the last dot, e.g. "a.b.webp" becomes "a.b"; a name without a
        // dot is used whole.
        val stickerId = fileName.substringBeforeLast(".")
        val sticker = OnlineSticker().apply {
            id = stickerId
        }
        StickerApiHelper.recordOperation(
            sticker,
            StickerApiHelper.StickerOperate.DAMAGE,
            null,
            null,
            if (repaired) 1 else 0
        )
    }

    private fun reportPack(packId: String, list: List<String>) {
        Logger.d(TAG, "report. packId: $packId")
        PackApiHelper.operateOnlinePack(
            packId,
            PackApiHelper.PackOperate.DAMAGE,
            null,
            null,
            0,
            null,
            list
        )
    }
}
