/*
 * Base class for saving one item of a given sticker type, plus a factory that picks the subclass
 * from the item's runtime type. Subclasses supply saveID and save; the base checks saveID against
 * an unlock list kept in LiteCache under a single key. with() also stores the force-watermark flag
 * in a companion field shared by every instance, so isForceWaterMark returns the value from the
 * latest with() call, not necessarily the one that built this saver.
 */
package com.bratelio.sticker.data.saver

import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.data.saver.impl.ErrorSaverImpl
import com.bratelio.sticker.data.saver.impl.LocalPathSticker
import com.bratelio.sticker.data.saver.impl.LocalPathStickerSaverImpl
import com.bratelio.sticker.data.saver.impl.MineLocalStickerSaverImpl
import com.bratelio.sticker.data.saver.impl.MixStickerSaverImpl
import com.bratelio.sticker.data.saver.impl.OnlinePackSaverImpl
import com.bratelio.sticker.data.saver.impl.OnlineStickerSaverImpl
import com.bratelio.sticker.data.saver.impl.StickerPackSaverImpl
import com.bratelio.sticker.data.saver.impl.VirtualStickerSaverImpl
import com.bratelio.sticker.data.saver.impl.WAStickerSaverImpl
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineLocalSticker
import com.bratelio.sticker.pojo.MixSticker
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.pojo.VirtualSticker
import com.bratelio.sticker.pojo.WASticker
import java.io.File

abstract class Saver<INPUT>(protected val item:INPUT){

    /**
     * The shared flag may be null, true or false; MineLocalStickerSaverImpl compares it with ==
     * true, so null counts as not forced.
     */
    protected val isForceWaterMark
        get() = forceWaterMark

    /**
     * Used as the key in the unlock list, and by the subclasses shown as the name passed to the
     * watermark and save helpers.
     */
    protected abstract val saveID:String

    val isUnlockWaterMark:Boolean
        get()  = isUnlockWaterMarkById(saveID)

    abstract fun save(onSaveComplate:((Boolean, List<File>) -> Unit)? = null)

    /**
     * Returns this so calls can chain, e.g. Saver.with(item).unlockWaterMark().save().
     */
    fun unlockWaterMark() : Saver<*>{
        unlockWaterMarkById(saveID)
        return this
    }

    companion object{
        const val TAG = "Saver"
        private const val KEY_UNLOCK_ITEMS = "key_unlock_water_mark_items"
        /**
         * Overwritten on every with() call; the default argument is false, so it is null only when
         * null is passed explicitly.
         */
        private var forceWaterMark: Boolean? = null

        @JvmStatic
        fun isUnlockWaterMarkById(id: String):Boolean{
            // The list lives in LiteCache rather than in the instance, so every saver with the
            // same saveID sees an unlock once it is appended.
            return LiteCache.getInstance().contains(KEY_UNLOCK_ITEMS,id)
        }

        @JvmStatic
        fun unlockWaterMarkById(id: String){
            LiteCache.getInstance().appendArray(KEY_UNLOCK_ITEMS, id)
        }

        // 按数据类型选择对应的保存实现，未知类型返回ErrorSaverImpl
        @JvmStatic
        @JvmOverloads
        fun with(item : Any,isForceWaterMark : Boolean? = false) : Saver<*> {
            forceWaterMark = isForceWaterMark
            // Branches are tested from top to bottom, so if one listed type is a subtype of
            // another, the earlier matching branch wins.
            return when (item) {
                is OnlineSticker -> OnlineStickerSaverImpl(item)
                is VirtualSticker -> VirtualStickerSaverImpl(item)
                is OnlineStickerPack -> OnlinePackSaverImpl(item)
                is WASticker -> WAStickerSaverImpl(item)
                is StickerPack -> StickerPackSaverImpl(item)
                is MixSticker -> MixStickerSaverImpl(item)
                is MineLocalSticker -> MineLocalStickerSaverImpl(item)
                is LocalPathSticker -> LocalPathStickerSaverImpl(item)
                else -> ErrorSaverImpl(item)
            }
        }
    }

}
