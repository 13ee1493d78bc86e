/*
 * Keeps two persistent "box" sticker packs, one for animated and one for static stickers. The pack
 * contents live as string arrays in LiteCache and are published through StickerPackLoader.
 * boxSticker sorts paths under filesDir by whether the file is animated and hands each group to
 * boxSeparateSticker. That method finds or creates the pack id, merges the paths, trims the list
 * and registers or updates the pack. BOX_PACKS_KEY holds pack ids and BOX_STICKERS_KEY holds boxed
 * paths; the lookup, check and unbox methods read or shrink these lists. init seeds both packs
 * with default stickers on an IO coroutine when no box pack id is stored.
 */
package com.bratelio.sticker.helper

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.calrolin.libs.stickerpackuser.R
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.protocol.ProtocolManager
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.FileUtils
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.WebpCopyUtils
import java.io.File
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PackBoxHelper {
    private const val TAG = "PackBoxHelper"
    const val BOX_PACK_PREFIX = "box_separate"
    private const val BOX_STICKERS_KEY = "BoxStickerKey"
    const val BOX_STICKERS_NEW_KEY = "BoxStickerNewKey"
    private const val BOX_PACKS_KEY = "BoxPackKey"
    private const val BOX_PACKS_NEW_KEY = "BoxPackNewKey"

    const val LIKE_SUBJECT_PACK_BOX_TRAY_NAME = "like_subject_pack_box_tray.png"
    const val STATIC_PACK_BOX_TRAY_NAME = "pack_box_tray.png"
    const val ANIM_PACK_BOX_TRAY_NAME = "anim_pack_box_tray.png"
    /**
     * Both default lists are read from the proxy once, when this object is initialised; they seed
     * a newly created pack and are passed to boxSticker by getBoxPack and init.
     */
    private val DEFAULT_BOX_ANIM_STICKERS = ProtocolManager.get(StickerPackUserProxy::class.java).Constants_DEFAULT_BOX_ANIM_STICKERS()
    private val DEFAULT_BOX_STATIC_STICKERS = ProtocolManager.get(StickerPackUserProxy::class.java).Constants_DEFAULT_BOX_STICKERS()

    /**
     * Blank paths and files that do not exist are skipped. Both groups are boxed, but only one
     * pack is returned: the static pack when it was produced, otherwise the animated one. For
     * example, one static and one animated path update both packs and return the static one. Any
     * exception is logged and gives null.
     */
    @JvmStatic
    fun boxSticker(vararg paths: String?): StickerPack? {
        try {
            if (paths.isEmpty()) {
                return null
            }
            val staticPackStickers = ArrayList<String>()
            val animPackStickers = ArrayList<String>()
            // 区分一下动态贴纸和静态贴纸
            paths.forEach { path ->
                if (!path.isNullOrBlank()) {
                    val file = File(ObjectStore.getContext().filesDir, path)
                    if (!file.exists()) {
                        Logger.d(TAG, "cur box file not exist path = $path")
                    } else {
                        if (BitmapUtils.isAnimSticker(file)) {
                            animPackStickers.add(path)
                        } else {
                            staticPackStickers.add(path)
                        }
                    }
                }
            }
            // 动态表情区分
            val animPack = boxSeparateSticker(animPackStickers, true)
            val staticPack = boxSeparateSticker(staticPackStickers, false)
            return staticPack ?: animPack
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
        return null
    }

    private fun genAnimSticker(name: String): String? {
        try {
            if (name.contains("empty_sticker")) {
                return name
            }
            val file = File(ObjectStore.getContext().filesDir, name)
            if (!file.exists()) {
                return null
            }
            if (BitmapUtils.isAnimSticker(file)) {
                return name
            }
            val outName = name.replace(".webp", "") + "_a.webp"
            if (!File(ObjectStore.getContext().filesDir, outName).exists()) {
                val data = WebpCopyUtils.staticStickerToAnim(file.readBytes())
                if (data == null) {
                    return null
                } else {
                    FileUtils.writeInternalFileData(outName, data)
                }
            }
            return outName
        } catch (e: Throwable) {
            Logger.e(TAG, e)
        }
        return null
    }

    // 指定一个 小图
    private fun genPackBoxTrayImageFile(isAnim: Boolean): String {
        // Copies the tray asset into filesDir only when it is not already there. The name is
        // returned even when the copy failed, so the file it names may be missing.
        val expectedFileName = if (isAnim) ANIM_PACK_BOX_TRAY_NAME else STATIC_PACK_BOX_TRAY_NAME
        try {
            val file = File(ObjectStore.getContext().filesDir, expectedFileName)
            if (file.exists()) {
                return expectedFileName
            }
            ObjectStore.getContext().assets.open(expectedFileName).use { s ->
                FileUtils.writeInternalFileData(expectedFileName, s.readBytes())
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        }
        return expectedFileName
    }


    /**
     * 将贴纸装入动态或静态箱子表情包, 最多保留 30 张.
     */
    @Synchronized
    private fun boxSeparateSticker(stickerPaths: List<String>, isAnim: Boolean): StickerPack? {
        if (stickerPaths.isEmpty()) {
            return null
        }
        try {
            val oldPackBoxKey = LiteCache.getInstance().getArray(BOX_PACKS_KEY)
            // A fresh UUID-based id is used only if no stored id has this type's prefix; otherwise
            // the first match is reused, so each type keeps one pack once it has been created.
            var idKey = "${getPrefix(isAnim)}_${UUID.randomUUID()}"
            var isNewPack = true
            for (k in oldPackBoxKey) {
                if (k?.startsWith(getPrefix(isAnim)) == true) {
                    idKey = k
                    isNewPack = false
                    break
                }
            }
            val allPackSet = ArrayList<String>()
            // A new pack starts from the default stickers instead of an empty list.
            val curBoxed = if (isNewPack) {
                if (isAnim) {
                    DEFAULT_BOX_ANIM_STICKERS
                } else {
                    DEFAULT_BOX_STATIC_STICKERS
                }
            } else {
                LiteCache.getInstance().getArray(idKey)
            }
            allPackSet.addAll(curBoxed)
            // Removing and then re-adding moves a path that is already boxed to the end instead of
            // duplicating it, so the list runs from oldest to newest.
            allPackSet.removeAll(stickerPaths.toSet())
            allPackSet.addAll(stickerPaths)
            if (allPackSet.size > 30) {
                // The surplus is taken from the oldest end: 28 stored plus 5 new gives 33, so the
                // first 3 entries are dropped from both boxed-sticker lists.
                val removeList = allPackSet.subList(0, allPackSet.size - 30)
                LiteCache.getInstance().subArray(BOX_STICKERS_NEW_KEY, removeList)
                LiteCache.getInstance().subArray(BOX_STICKERS_KEY, removeList)
                allPackSet.removeAll(removeList)
            }
            LiteCache.getInstance().setArray(idKey, allPackSet.toTypedArray())
            // Only a new pack's id is appended to the pack lists, which lets the prefix search
            // above find it on the next call.
            if (isNewPack) {
                LiteCache.getInstance().appendArray(BOX_PACKS_KEY, idKey)
                LiteCache.getInstance().appendArray(BOX_PACKS_NEW_KEY, idKey)
            }
            val stickers = ArrayList<Sticker>()
            val emptyStickers = ArrayList<Sticker>()
            // Each stored path becomes a Sticker with no emojis and a fixed size of 100. Names
            // containing "empty_sticker" are also collected as placeholders.
            allPackSet.forEach {
                val sticker = Sticker(it, emptyList())
                sticker.size = 100L
                stickers.add(sticker)
                if (TextUtilsEx.contains(sticker.imageFileName, "empty_sticker")) {
                    emptyStickers.add(sticker)
                }
            }
            // 去掉占位空贴纸, 但至少保留 3 张
            val removeEmptySticker = min(stickers.size - 3, emptyStickers.size)
            if (removeEmptySticker > 0) {
                stickers.removeAll(emptyStickers.subList(0, removeEmptySticker))
            }
            // Reversing the list puts the newest sticker first in the published pack.
            stickers.reverse()
            val box = StickerPack(
                ObjectStore.getContext().getString(R.string.pack_box_name),
                LocalStickerHelper.genTrayImageFile(genPackBoxTrayImageFile(isAnim)),
                stickers
            )
            box.isAnimatedStickerPack = isAnim
            box.identifier = idKey
            if (isNewPack) {
                StickerPackLoader.addStickerPack(ObjectStore.getContext(), box)
            } else {
                StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), box)
            }
            // Only incoming paths that survived the trim are recorded as boxed.
            val keptPaths = stickerPaths.filter { allPackSet.contains(it) }.toTypedArray()
            LiteCache.getInstance().appendArray(BOX_STICKERS_NEW_KEY, *keptPaths)
            LiteCache.getInstance().appendArray(BOX_STICKERS_KEY, *keptPaths)
            return box
        } catch (e: Throwable) {
            Logger.e(TAG, e)
        }
        return null
    }

    /**
     * 获取动态或静态箱子表情包, 还没有时先用默认贴纸装箱.
     */
    @JvmStatic
    fun getBoxPack(isAnim: Boolean): StickerPack? {
        // If no stored id has this type's prefix, the defaults are boxed first and the list is
        // read again. Null is returned only when that still yields no id, for example when none of
        // the default files exist in filesDir. Otherwise the first matching id is loaded.
        var prefixKePacks = LiteCache.getInstance().getArray(BOX_PACKS_KEY).filter {
            TextUtilsEx.startsWith(it, getPrefix(isAnim))
        }
        if (prefixKePacks.isEmpty()) {
            // 从未装过箱
            if (isAnim) {
                boxSticker(*DEFAULT_BOX_ANIM_STICKERS)
            } else {
                boxSticker(*DEFAULT_BOX_STATIC_STICKERS)
            }
            // 重新拿一下箱子列表
            prefixKePacks = LiteCache.getInstance().getArray(BOX_PACKS_KEY).filter {
                TextUtilsEx.startsWith(it, getPrefix(isAnim))
            }
            if (prefixKePacks.isEmpty()) {
                return null
            }
        }
        return StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), prefixKePacks[0])
    }


    /**
     * 存到某个箱子中的贴纸.
     */
    @JvmStatic
    fun getBoxedStickersPath(): List<String> {
        // Returns a mutable copy of the boxed paths recorded for both packs.
        return LiteCache.getInstance().getArray(BOX_STICKERS_KEY).toMutableList()
    }

    /**
     * 该图是否已经在表情包中.
     */
    @JvmStatic
    fun isStickerBoxed(path: String?): Boolean {
        // True only when LocalStickerHelper reports the file as existing and the path is also
        // listed under BOX_STICKERS_KEY.
        var list = LocalStickerHelper.isStickerExisted(path) &&
                LiteCache.getInstance().contains(BOX_STICKERS_KEY, path)
        Logger.d(TAG, "isStickerBoxed $path: $list")
        return list
    }

    // 检查贴纸是否在箱子表情包中
    @JvmStatic
    fun isStickerInSmartPack(onlineSticker: OnlineSticker): Boolean {
        // A nonzero anim selects the animated box. Through getBoxPack this may create the box as a
        // side effect. File names are compared with ".webp" removed, so "abc.webp" matches id
        // "abc"; a null name becomes an empty string.
        val pack = getBoxPack(onlineSticker.anim != 0) ?: return false
        val s = pack.stickers ?: return false
        val names = ArrayList<String>(10)
        s.forEach {
            names.add(it.imageFileName?.replace(".webp", "") ?: "")
        }
        return names.contains(onlineSticker.id)
    }

    /**
     * 获取合箱表情包.
     */
    private fun loadBoxMixPacks() =
        LiteCache.getInstance().getArray(BOX_PACKS_KEY).filter {
            TextUtilsEx.startsWith(it, BOX_PACK_PREFIX)
        }

    @JvmStatic
    fun getPrefix(isAnim: Boolean): String {
        // Gives "box_separate_anim" or "box_separate_static"; stored pack ids add "_" and a UUID
        // after this.
        return "${BOX_PACK_PREFIX}_${if (isAnim) "anim" else "static"}"
    }


    @JvmStatic
    fun unboxSticker(packBoxId: String, path: String): Boolean {
        return try {
            val packBoxedStickers = LiteCache.getInstance().getArray(packBoxId)
            if (packBoxedStickers.size <= 3) {
                false
            } else {
                LiteCache.getInstance().subArray(packBoxId, path)
                val stickers = ArrayList<Sticker>()
                LiteCache.getInstance().getArray(packBoxId).forEach {
                    val sticker = Sticker(it, emptyList())
                    sticker.size = 100L
                    stickers.add(sticker)
                }
                stickers.reverse()
                val pack = StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), packBoxId)
                pack.stickers = stickers
                StickerPackLoader.updateStickerPacks(ObjectStore.getContext(), pack)
                LiteCache.getInstance().subArray(BOX_STICKERS_KEY, path)
                true
            }
        } catch (e: Throwable) {
            Logger.e(TAG, e)
            false
        }
    }


    @JvmStatic
    fun init() {
        // Runs on an IO coroutine so the file checks and cache writes stay off the caller's
        // thread. It does nothing once any box pack id is stored; otherwise it boxes the animated
        // defaults and then the static defaults.
        GlobalScope.launch(Dispatchers.IO) {
            val savedPacks = loadBoxMixPacks()
            if (savedPacks.isNotEmpty()) {
                return@launch
            }
            boxSticker(*DEFAULT_BOX_ANIM_STICKERS)
            boxSticker(*DEFAULT_BOX_STATIC_STICKERS)
        }
    }

    /**
     * Returns the same array instances that are used to seed new packs.
     */
    fun getDefaultStickers(isAnim: Boolean): Array<String> {
        return if (isAnim) DEFAULT_BOX_ANIM_STICKERS else DEFAULT_BOX_STATIC_STICKERS
    }
}
