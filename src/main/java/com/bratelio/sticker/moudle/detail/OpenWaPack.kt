/*
 * Turns a WAInternalPack into a StickerPack and opens it through ContentOpener, or shows a toast
 * when the pack has too few usable stickers.
 */
package com.bratelio.sticker.moudle.detail

import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.Utils
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.base.ContentOpener
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.ToastUtils

internal inline suspend fun openWaPack(pack: WAInternalPack, activity: PackDetail2Activity) {
    val waStickers = pack.stickers
    // Needs a non-null list with no null entries and at least three of them. Because every entry
    // must be non-null, the filter keeps them all, so a pack of 2 stickers falls through to the
    // toast.
    if (waStickers != null && waStickers.all { it != null } && waStickers.filter { it != null }.size >= 3) {
        // Builds the identifier as "wa_" plus Utils.md5 of the pack id joined with the current
        // user id, so the same pack yields a different identifier for each user.
        val identifier = "wa_" + Utils.md5(pack.packId + UserCenter.getInstance().userId)
        val stickers = mutableListOf<Sticker>()
        waStickers.filter { it != null }.forEach {
            // Each sticker gets an empty list, and its file path is stored in the src_path extra.
            val sticker = Sticker(it.name, listOf())
            sticker.extras.putExtra("src_path", it.filePath)
            stickers.add(sticker)
        }
        val stickerPack = StickerPack(pack.packName, "", stickers)
        stickerPack.identifier = identifier
        stickerPack.publisher = pack.packPublisher
        // Decided only from the first sticker's file. The guard above ensures that index 0 exists
        // and is non-null.
        stickerPack.isAnimatedStickerPack =
            !CollectionUtils.isEmpty(pack.stickers) && BitmapUtils.isAnimSticker(pack.stickers!![0]!!.filePath)
        stickerPack.extras.putExtra("from", "wa")
        ContentOpener.openPack(activity, stickerPack, pack.packId, "wa_pack_list")
    } else {
        ToastUtils.shortShow(ObjectStore.getContext(),"sticker count less then 3 or pack stickers not found")
    }
}
