/*
 * Counts a pack's real stickers and syncs a locally stored pack online. updateOrPublishPack loads
 * the pack on an IO coroutine and strips placeholder stickers. It then either updates the existing
 * online pack or, for packs listed under KEY_CREATED_NEW_PACK_SET, publishes it on the main
 * thread. trueStickerSize gives the second three-sticker check before publishing.
 */
package com.bratelio.sticker.pack

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.data.DataCenter
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.pojo.StickerPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

const val KEY_CREATED_NEW_PACK_SET = "key_created_new_pack_set"

/**
 * Counts stickers whose file names are not placeholders; animated packs also treat
 * brand_preset_hd.webp as empty. For example, five stickers with two placeholders gives 3.
 */
fun StickerPack.trueStickerSize(): Int {
    return this.stickers.count {
        val isEmptySticker =  if (isAnimatedStickerPack()) {
            PackHelper.EMPTY_ANIM_STICKERS.contains(it.imageFileName)
                    || TextUtils.equals("brand_preset_hd.webp", it.imageFileName)
        } else {
            PackHelper.EMPTY_STICKERS.contains(it.imageFileName)
        }
        !isEmptySticker
    }
}

private const val TAG = "PackUtils"

fun updateOrPublishPack(selectedPack: StickerPack, fragmentActivity: FragmentActivity, portal: String = "StickerChoose") {
    MainScope().launch(Dispatchers.IO) {
        val localPack = StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), selectedPack.identifier)
            ?: return@launch
        Logger.d(TAG, "updatePack: local pack ${localPack.stickers}")
        // Removes both static and animated placeholders whatever the pack type, so the size check
        // below counts only what remains.
        localPack.stickers.removeAll {
            PackHelper.EMPTY_STICKERS.contains(it.imageFileName)
                    || PackHelper.EMPTY_ANIM_STICKERS.contains(it.imageFileName)
        }

        Logger.d(TAG, "updatePack: local pack remove ${localPack.stickers}")
        if (localPack.stickers.size < 3) {
            return@launch
        }

        // A non-null result selects updating the existing online pack; null falls through to
        // publishing.
        val packItem = PackApiHelper.loadOnlinePackInfo(localPack.identifier, portal, 2000L)
        if (packItem != null) {
            // update pack.
            PackApiHelper.CreatePackZipAndUpdatePack(localPack, portal)
        } else {
            // upload pack
            val createdNewPackArray = LiteCache.getInstance().getArray(KEY_CREATED_NEW_PACK_SET)
            val createdNewPackList = createdNewPackArray.toList()
            val createdNewPackIdSet = LinkedHashSet(createdNewPackList)
            // Only packs whose identifiers were recorded in the cached set are published; any
            // other pack is left untouched.
            if (!createdNewPackIdSet.contains(localPack.identifier)) {
                return@launch
            }

            if (localPack.trueStickerSize() < 3) {
                return@launch
            }
            Logger.d(TAG, "updatePack: begin publish pack")
            // The upload is launched on the main dispatcher as a child coroutine, receiving the
            // activity passed in.
            launch(Dispatchers.Main) {
                DataCenter.getInstance().cloudManager.uploadPack(fragmentActivity, localPack, false, false, portal)
            }
        }
    }
}
