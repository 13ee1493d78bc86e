/*
 * Merges the user's locally created packs and stickers with their online ones into single lists
 * for the "mine" screen, and lets screens register to be told when those lists change. Each loader
 * runs on the IO dispatcher and reads local items first. It then turns the callback-based API
 * request into a suspend call and pairs each online item with its local match by id. Finally it
 * keeps one entry per id, preferring one with an online half, and sorts newest first. The returned
 * Boolean is the API's end flag, or false when the request fails or the user id is "fake_id".
 */
package com.bratelio.sticker.moudle.main.mine.v3.data

import android.text.TextUtils
import com.calrolin.common.appertizers.Logger
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.api.ApiCallback
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.moudle.main.mine.v3.data.pack.MinePack
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineSticker
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object MineDataSource {

    /**
     * Builds the merged pack list; see the overview for the full pipeline.
     */
    @JvmStatic
    suspend fun getMineCreatePacks(
        keyword: String,
        metadata: String,
        includeSource: Boolean,
        additionAll: Boolean
    ): Pair<Boolean, List<MinePack>> = withContext(Dispatchers.IO) {
        val allList = arrayListOf<MinePack>()
        // 先拿本地的创建
        val localPacks = MineLocalDataSource.getMineLocalPacks()
        // 过滤本地包
        val newPackList = PackHelper.loadPacks(true, false)
        val newPackIds = newPackList.map { it.identifier }
        // Keeps only local packs whose id appears in the packs loaded by PackHelper, and as a side
        // effect attaches the matching loaded pack to each one; any pack whose find returns null
        // is dropped by mapNotNull.
        val filterLocalPacks = localPacks.filter { newPackIds.contains(it.id) }.mapNotNull {
            it.stickerPack = newPackList.find { pack -> TextUtils.equals(pack.identifier, it.id) }
            if (it.stickerPack == null) {
                null
            } else {
                it
            }
        }.toMutableList()
        // 在线的列表
        val fakeId = UserCenter.getInstance().userId == "fake_id"
        // With the placeholder user id no request is made and the result is an empty list with
        // status false.
        val (hasStatus, onlinePacks) = if (fakeId) {
            Pair(false, arrayListOf<OnlineStickerPack>())
        } else {
            // The API must invoke exactly one of onSuccess or onFailed once, because resuming
            // twice throws IllegalStateException and never resuming leaves this coroutine
            // suspended; onPreview does not resume.
            suspendCoroutine { cont ->
                PackApiHelper.loadUserOnlinePackList(
                    keyword,
                    metadata,
                    UserCenter.getInstance().userId,
                    includeSource,
                    additionAll,
                    2,
                    false,
                    object : ApiCallback<OnlineStickerPack> {
                        override fun onFailed(fallbackItems: MutableList<OnlineStickerPack>, msg: String) {
                            // Failure ignores fallbackItems, so the caller sees only local packs.
                            cont.resume(Pair(false, arrayListOf<OnlineStickerPack>()))
                        }

                        override fun onPreview(items: MutableList<OnlineStickerPack>) {}
                        override fun onSuccess(
                            clear: Boolean,
                            end: Boolean,
                            items: MutableList<OnlineStickerPack>
                        ) {
                            // The page's end flag becomes the returned status, and the items are
                            // copied into a new list.
                            cont.resume(Pair(end, ArrayList(items)))
                        }

                    }
                )
            }
        }
        // Online packs come first, each carrying the local pack with the same id, or null if there
        // is none.
        onlinePacks.forEach { online ->
            val local =
                filterLocalPacks.find { it.id == online?.identifier }
            allList.add(MinePack(online, local))
        }
        // Every local pack is also added alone, so a pack that exists both online and locally is
        // present twice until grouping.
        filterLocalPacks.forEach { local ->
            allList.add(MinePack(localPack = local))
        }
        val filterValid = allList.filter { it.onlinePack != null || it.localPack != null }
        // Groups by the online identifier, falling back to the local id. For example, online A
        // paired with local A, local A alone and local B give the groups A: [online+local, local]
        // and B: [local].
        val filterSame = filterValid.groupBy {
            it.onlinePack?.identifier ?: it.localPack?.id
        }
        // From each group, takes the first entry with an online half, or else the first entry, so
        // in the example group A keeps the paired entry.
        val onlineSort = filterSame.values.mapNotNull {
            val online = it.firstOrNull { online -> online.onlinePack != null }
            if (online != null) {
                online
            } else {
                it.firstOrNull()
            }
        }.sortedByDescending {
            // The sort key is the online update time in milliseconds, else the local update time,
            // else 0, so entries with no time sort last.
            it.onlinePack?.updateTime?.time ?: it.localPack?.updateTime ?: 0L
        }.toMutableList()
        Pair(hasStatus, onlineSort)
    }

    @JvmStatic
    suspend fun getMineCreateStickers(
        keyword: String,
        metadata: String,
        includeSource: Boolean,
        additionAll: Boolean
    ): Pair<Boolean, List<MineSticker>> = withContext(Dispatchers.IO) {
        val allList = arrayListOf<MineSticker>()
        // Local stickers are not checked against any loaded set, unlike packs.
        val localList = MineLocalDataSource.getMineLocalStickers()
        Logger.d("TAG", " userEraseLogic  getMineCreateStickers: ${UserCenter.getInstance().userId}")
        val fakeId = UserCenter.getInstance().userId == "fake_id"
        val (hasStatus, onlineList) = if (fakeId) {
            Pair(false, arrayListOf<OnlineSticker>())
        } else {
            suspendCoroutine { cont ->
                StickerApiHelper.loadOnlineStickerListById(
                    keyword,
                    metadata,
                    6,
                    UserCenter.getInstance().userId,
                    includeSource,
                    additionAll,
                    object : ApiCallback<OnlineSticker> {
                        override fun onFailed(fallbackItems: MutableList<OnlineSticker>, msg: String) {
                            cont.resume(Pair(false, arrayListOf<OnlineSticker>()))
                        }

                        override fun onPreview(items: MutableList<OnlineSticker>) {}
                        override fun onSuccess(
                            clear: Boolean,
                            end: Boolean,
                            items: MutableList<OnlineSticker>
                        ) {
                            cont.resume(Pair(end, ArrayList(items)))
                        }
                    }
                )
            }
        }
        // Same merge as for packs, but matched by the sticker id on both sides.
        onlineList.forEach { online ->
            val local =
                localList.find { it.id == online?.id }
            allList.add(MineSticker(online, local))
        }
        localList.forEach { local ->
            allList.add(MineSticker(localSticker = local))
        }
        val filterValid = allList.filter { it.onlineSticker != null || it.localSticker != null }
        // Online and local ids are compared directly here, so a local-only sticker with an id
        // equal to an online one collapses into that group.
        val filterSame = filterValid.groupBy {
            it.onlineSticker?.id ?: it.localSticker?.id
        }
        val onlineSort = filterSame.values.mapNotNull {
            val online = it.firstOrNull { online -> online.onlineSticker != null }
            if (online != null) {
                online
            } else {
                it.firstOrNull()
            }
        }.sortedByDescending {
            it.onlineSticker?.updateTime?.time ?: it.localSticker?.updateTime ?: 0L
        }.toMutableList()
        Pair(hasStatus, onlineSort)
    }

    /**
     * 数据变化标记，变化时在主线程通知已注册的监听
     */
    enum class Marked(
        private var hasNew: Boolean = false,
        private val mutableSet: MutableSet<OnDataSourceChange> = mutableSetOf()
    ) {
        /**
         * Each constant gets its own flag and listener set, because default arguments are
         * evaluated separately per constant.
         */
        CreateSticker(), CreatePack();

        fun markChange() {
            hasNew = true
            MainScope().launch(Dispatchers.Main) {
                // Locking the set keeps register and unregister calls from other threads from
                // changing it during the iteration.
                synchronized(mutableSet) {
                    mutableSet.forEach {
                        try {
                            // Exceptions from one listener are swallowed so the remaining
                            // listeners are still notified.
                            it.onChange()
                        } catch (ignore: Exception) {
                        }
                    }
                }
            }
        }

        fun registerChange(listener: OnDataSourceChange) {
            synchronized(mutableSet) {
                // The set ignores duplicates, so registering the same listener twice still gives
                // one notification per change.
                mutableSet.add(listener)
            }
        }

        fun unregisterChange(listener: OnDataSourceChange) {
            synchronized(mutableSet) {
                mutableSet.remove(listener)
            }
        }
    }

    interface OnDataSourceChange {
        fun onChange()
    }

    interface Callback<T> {
        fun onResult(flag: Boolean, t: T)
    }
}
