/*
 * Backs a sticker-pack editor by holding the local sticker names, the current selection (local
 * files and online stickers), and a list of recommended online stickers as state flows. Each
 * mutator reads a flow's current value, copies it, changes the copy and emits it, so the flows are
 * only ever replaced and never changed in place. Every path that adds to the selection refuses to
 * go past StickerPackValidator.STICKER_SIZE_MAX or to mix animated and static stickers, and
 * reports a refusal through onSelectLimit. A picked online sticker first enters the selection as
 * an online item, is downloaded in the background, and is then swapped by downloaded() for the
 * local file name "<id>.webp".
 */
package com.bratelio.sticker.moudle.maker.pack.connect

import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.StickerHelper
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.data.api.ApiCallback
import com.bratelio.sticker.data.api.SimpleApiCallback
import com.bratelio.sticker.data.api.http.StickerApiHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.RedDotTool
import com.bratelio.sticker.pack.StickerPackValidator
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.TextUtilsEx
import com.bratelio.sticker.utils.event.MsgEvent
import com.bratelio.sticker.utils.event.RxBus
import com.bratelio.sticker.utils.extensions.appendList
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

const val KEY_MAKE_PACK_GALLERY_STICKERS = "KEY_MAKE_PACK_GALLERY_STICKERS"

/**
 * The same string is written out literally in deleteSticker when it appends a deleted path to
 * LiteCache.
 */
const val KEY_MAKE_PACK_GALLERY_DELETE_STICKERS = "KEY_MAKE_PACK_GALLERY_DELETE_STICKERS"

const val PACK_EDIT_ADD_TYPE: Int = 100

const val BIG_PACK_EDIT_ADD_TYPE: Int = 101

const val BIG_PACK_EDIT_FULL_LINE_BLANK: Int = 102

class PackEditViewModel : ViewModel() {

    /**
     * Names of the local stickers as returned by LocalStickerHelper, deduplicated whenever fetch
     * or downloaded reloads them.
     */
    val allStickersFlow = MutableStateFlow<List<String>>(ArrayList())
    /**
     * Newest selection first, because every add inserts at index 0; the first element decides
     * whether later picks must be animated or static.
     */
    val selectedStickersFlow = MutableStateFlow<List<PackEditItemData>>(ArrayList())
    val recommendStickersFlow = MutableStateFlow<List<OnlineSticker>>(ArrayList())
    /**
     * Online stickers that were picked but whose download has not yet succeeded; downloaded
     * removes each one once its file is local.
     */
    val selectedOnlineStickerFlow = MutableStateFlow<List<OnlineSticker>>(ArrayList())

    val loadingRecommendFlow = MutableStateFlow(false)
    val packNameFlow = MutableStateFlow("Pack 1")
    val generatingFlow = MutableStateFlow(false)

    var onInstallPack: ((pack: StickerPack?) -> Unit)? = null

    var onGeneratePackFail: (() -> Unit)? = null

    /**
     * Invoked with COUNT when the selection is full and MIX when the animation type differs;
     * select(String) and select(List) invoke it from inside Dispatchers.IO, so it may run off the
     * main thread.
     */
    var onSelectLimit:((limit: SelectLimit)->Unit)? = null

    var needShowLongPress = MutableStateFlow(false)

    /**
     * While non-empty, loadRecommendSticker returns at once, so recommendations are fetched at
     * most once per non-empty result.
     */
    internal val cachedRecommendStickers = ArrayList<OnlineSticker>()
    /**
     * Used as a refill source when the recommendation list becomes empty after a pick; its entries
     * are filtered against local stickers first and then cleared.
     */
    internal val overFlowRecommendStickers = ArrayList<OnlineSticker>()

    /**
     * Publishes local stickers before anything else, so the pruning step below compares against
     * the same list that was emitted. loadRecommendSticker starts its own coroutine and is not
     * awaited.
     */
    fun fetch() {
        viewModelScope.launch {
            val allStickers = getLocalStickers().distinct()
            allStickersFlow.emit(allStickers)

            loadRecommendSticker()

            val firstItem: List<PackEditItemData>? = withContext(Dispatchers.IO) {
                // 移除已不在本地列表中的已选贴纸
                selectedStickersFlow.value.filter {
                    it !is PackEditStickerItemData || allStickers.contains(it.data)
                }
            }

            firstItem?.let {
                selectedStickersFlow.emit(it)
            }
            // Runs only after the selection has been pruned and emitted.
            LocalStickerHelper.clearNewStickers()
        }
    }

    /**
     * Always yields false.
     */
    suspend fun adEnable() = withContext(Dispatchers.IO){
        return@withContext false
    }

    /**
     * 获取在线list
     */
    internal suspend fun loadOnlineList(refresh: Boolean): Flow<List<OnlineSticker>> {
        // Each successful response is sent after dropping stickers already stored locally. A
        // failure closes the channel without an exception, so collectors finish normally. After a
        // success the flow stays open until the collector is cancelled or a failure arrives.
        return callbackFlow {
            val tag = this@PackEditViewModel.hashCode().toString()
            var apiCallback: ApiCallback<OnlineSticker>? = object : SimpleApiCallback<OnlineSticker>() {
                override fun onSuccess(isEnd: Boolean, isCache: Boolean, result: List<OnlineSticker>) {
                    trySend(filterNotInLocal(result))
                }

                override fun onFailed(result: List<OnlineSticker>?, msg: String?) {
                    close()
                }
            }

            StickerApiHelper.loadOnlineStickerList(
                tag,
                "OnResume",
                "/r/s/tabs/news", false, "", null, 1, false,
                true, false, apiCallback
            )

            // Clearing the reference on close means the callback object is no longer held by this
            // producer.
            awaitClose {
                apiCallback = null
            }
        }
    }

    /**
     * Keeps an online sticker only if "<id>.webp" is absent from the local list, e.g. local
     * ["12.webp"] and online ids 12 and 34 leave just 34. An empty input returns a new empty list
     * without reading local storage.
     */
    internal fun filterNotInLocal(list: List<OnlineSticker>):List<OnlineSticker> {
        if (list.isEmpty()) return ArrayList()
        val oldLocalList = LocalStickerHelper.loadAllLocalStickers()
        val filterStickers = ArrayList<OnlineSticker>()
        list.forEach {
            if (!oldLocalList!!.contains("${it.id}.webp")) {
                filterStickers.add(it)
            }
        }
        return filterStickers
    }

    /**
     * Reads storage on Dispatchers.IO and maps a null result to an empty list, so callers never
     * see null.
     */
    suspend fun getLocalStickers(): List<String> {
        return withContext(Dispatchers.IO) {
            val localStickers = LocalStickerHelper.loadAllLocalStickers()
            return@withContext localStickers?.toList() ?: ArrayList()
        }
    }

    private fun filterPhoto(list: List<String>): List<String> {
        if (!GlobalSettings.isStickerGalleryEnable() && list.isNotEmpty()) {
            val filterStickers = ArrayList<String>()
            list.forEach {
                if (!it.contains("sticker_photo_")) {
                    filterStickers.add(it)
                }
            }
            return filterStickers
        }
        return list
    }

    /**
     * Local items are checked by inspecting the file on Dispatchers.IO, online items by their anim
     * flag equal to 1; any other item kind counts as static.
     */
    internal suspend fun stickerIsAnim(data: PackEditItemData):Boolean {
        if(data is PackEditStickerItemData) return withContext(Dispatchers.IO){stickerIsAnim(data.data)}
        if(data is PackEditOnlineStickerItemData) return data.onlineSticker.anim == 1

        return false
    }

    /**
     * Returns null for an empty selection, otherwise the animation type of the first item, which
     * is the type the whole selection is held to.
     */
    suspend fun getSelectedAnim():Boolean? {
        return withContext(Dispatchers.IO){
            val selectedList = selectedStickersFlow.value.toMutableList()
            return@withContext if(selectedList.isEmpty()) null else {
                val first = selectedList.first()
                stickerIsAnim(first)
            }
        }
    }

    internal fun stickerIsAnim(stickerPath: String):Boolean {
        // If TextUtilsEx.contains matches the path against "sdcard" and the external storage root,
        // the path is opened as given; otherwise it is resolved under the app's filesDir, so
        // "12.webp" becomes filesDir/12.webp.
        return BitmapUtils.isAnimSticker(if (TextUtilsEx.contains(stickerPath, "sdcard", Environment.getExternalStorageDirectory().toString())){File(stickerPath)} else {File(ObjectStore.getContext().filesDir, stickerPath)})
    }

    /**
     * Toggles an online item by sticker id; local items are handed to select(String), which emits
     * on its own, hence the early return. The count limit is checked before the animation check
     * and applies only when adding.
     */
    fun select(data: PackEditItemData) {
        viewModelScope.launch {
            val selectedList = selectedStickersFlow.value.toMutableList()
            if (data is PackEditOnlineStickerItemData) {
                val e = selectedList.firstOrNull { it is PackEditOnlineStickerItemData && it.onlineSticker.id == data.onlineSticker.id }
                if (e != null) {
                    selectedList.remove(e)
                } else {
                    if(selectedList.size >= StickerPackValidator.STICKER_SIZE_MAX) {
                        onSelectLimit?.invoke(SelectLimit.COUNT)
                        return@launch
                    }
                    if(selectedList.isNotEmpty()) {
                        val firstSelect = selectedList.firstOrNull()
                        if (firstSelect != null) {
                            val selectIsAnim = stickerIsAnim(firstSelect)
                            val toSelectAnim = stickerIsAnim(data)
                            if(selectIsAnim != toSelectAnim) {
                                onSelectLimit?.invoke(SelectLimit.MIX)
                                return@launch
                            }
                        }
                    }
                    selectedList.add(0, data)
                }
            } else {
                if (data is PackEditStickerItemData) {
                    select(data.data)
                }
                return@launch
            }
            this@PackEditViewModel.selectedStickersFlow.emit(selectedList)
        }
    }

    /**
     * Toggles a local sticker by name on Dispatchers.IO. A null result means the add was refused
     * and nothing is emitted; removal is always allowed even when the selection is full.
     */
    fun select(name: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                val selectedList = selectedStickersFlow.value.toMutableList()
                val e = selectedList.firstOrNull { it is PackEditStickerItemData && it.data == name }
                if (e != null) {
                    selectedList.remove(e)
                } else {
                    if(selectedList.size >= StickerPackValidator.STICKER_SIZE_MAX) {
                        onSelectLimit?.invoke(SelectLimit.COUNT)
                        return@withContext null
                    }
                    if(selectedList.isNotEmpty()) {
                        val firstSelect = selectedList.firstOrNull()
                        val firstSticker = firstSelect?:return@withContext null
                        val selectIsAnim = stickerIsAnim(firstSticker)
                        val toSelectAnim = stickerIsAnim(name)
                        if(selectIsAnim != toSelectAnim) {
                            onSelectLimit?.invoke(SelectLimit.MIX)
                            return@withContext null
                        }
                    }
                    selectedList.add(0, PackEditStickerItemData(name))
                }
                return@withContext selectedList
            }?.let {
                this@PackEditViewModel.selectedStickersFlow.emit(it)
            }
        }
    }

    /** 用于全选*/
    fun select(names: List<String>) {
        // Names already selected are skipped rather than toggled off. Limits are checked per name,
        // so the callback can fire repeatedly: with room for 2 more and 4 new names, 2 are added
        // and COUNT fires twice. Since each add goes to index 0, names [a, b] end up as [b, a, …].
        viewModelScope.launch {
            val item = withContext(Dispatchers.IO) {
                val selectedStickers = selectedStickersFlow.value
                val selectedList = selectedStickers.toMutableList()
                names.forEach { stickerName ->
                    val selectedOnline = selectedList.firstOrNull { it is PackEditStickerItemData && it.data == stickerName }
                    if (selectedOnline == null) {
                        if(selectedList.size >= StickerPackValidator.STICKER_SIZE_MAX) {
                            onSelectLimit?.invoke(SelectLimit.COUNT)
                            return@forEach
                        }
                        if(selectedList.isNotEmpty()) {
                            val firstSelect = selectedList.firstOrNull()
                            val firstSticker = firstSelect?:return@forEach
                            // After the first add, the comparison is against the most recently
                            // added name, which already matched the earlier type.
                            val selectIsAnim = stickerIsAnim(firstSticker)
                            val toSelectAnim = stickerIsAnim(stickerName)
                            if(selectIsAnim != toSelectAnim) {
                                onSelectLimit?.invoke(SelectLimit.MIX)
                                return@forEach
                            }
                        }
                        selectedList.add(0, PackEditStickerItemData(stickerName))
                    }
                }
                selectedList
            }
            this@PackEditViewModel.selectedStickersFlow.emit(item)
        }
    }

    fun cleanSelected() {
        viewModelScope.launch {
            val selectedList = ArrayList<PackEditItemData>()
            this@PackEditViewModel.selectedStickersFlow.emit(selectedList)
        }
    }

    /**
     * Replaces the selection with the names in their given order, without count or animation
     * checks.
     */
    fun cleanSelectedAndSelectNews(names: List<String>) {
        viewModelScope.launch {
            val selectedList = ArrayList<PackEditItemData>()

            names.forEach { sticker ->
                val selectItem = PackEditStickerItemData(sticker)
                selectedList.add(selectItem)
            }

            this@PackEditViewModel.selectedStickersFlow.emit(selectedList)
        }
    }

    /**
     * Removes the first element equal to the item; an absent item leaves the list unchanged but it
     * is still re-emitted.
     */
    fun cancelSelectItem(it: PackEditItemData) {
        viewModelScope.launch {
            val selectedList = selectedStickersFlow.value.toMutableList()
            selectedList.remove(it)
            this@PackEditViewModel.selectedStickersFlow.emit(selectedList)
        }
    }

    /**
     * The file is deleted on Dispatchers.IO before the flows are updated. The path is then dropped
     * from the selection and from the local list and recorded in LiteCache under the delete key.
     */
    fun deleteSticker(path: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                UGCPackHelper.delSticker(path)
            }
            val selectedList = selectedStickersFlow.value.toMutableList()
            selectedList.removeAll {
                it is PackEditStickerItemData && it.data == path
            }
            this@PackEditViewModel.selectedStickersFlow.emit(selectedList)

            val allStickers = allStickersFlow.value.toMutableList()
            allStickers.remove(path)

            LiteCache.getInstance().appendList("KEY_MAKE_PACK_GALLERY_DELETE_STICKERS", listOf(path))
            this@PackEditViewModel.allStickersFlow.emit(allStickers)
        }
    }

    /**
     * If a load returned an empty list, the cache stays empty and a later call will fetch again.
     */
    fun loadRecommendSticker() {
        viewModelScope.launch {
            if(cachedRecommendStickers.isNotEmpty()) return@launch
            loadingRecommendFlow.emit(true)
            // Exceptions are swallowed. collect suspends until the callback flow closes, so the
            // emit after this block runs only on failure or cancellation, while the emit inside
            // turns loading off on the first result.
            loadOnlineList(true).catch {
                // 加载失败时忽略
            }.collect { stickers ->
                cachedRecommendStickers.addAll(stickers)
                recommendStickersFlow.emit(stickers)
                loadingRecommendFlow.emit(false)
            }
            loadingRecommendFlow.emit(false)
        }
    }

    /**
     * The count check comes before the animation check, which compares the first selected item
     * with the sticker's anim flag. The next step depends on whether "<id>.webp" is already stored
     * locally.
     */
    fun selectOnlineSticker(onlineSticker: OnlineSticker) {
        viewModelScope.launch {
            if (selectedStickersFlow.value.size >= StickerPackValidator.STICKER_SIZE_MAX) {
                onSelectLimit?.invoke(SelectLimit.COUNT)
                return@launch
            }

            if(selectedStickersFlow.value.isNotEmpty()) {
                val firstSelect = selectedStickersFlow.value.firstOrNull()
                if (firstSelect != null) {
                    val selectIsAnim = stickerIsAnim(firstSelect)
                    val toSelectAnim = onlineSticker.anim == 1
                    if(selectIsAnim != toSelectAnim) {
                        onSelectLimit?.invoke(SelectLimit.MIX)
                        return@launch
                    }
                }
            }

            val stickerName = "${onlineSticker.id}.webp"

            val allStickers = allStickersFlow.value.toMutableList()
            // Not yet local: it is tracked as pending, removed from the recommendations and added
            // as an online item, and then the download starts.
            if (!allStickers.contains(stickerName)) {
                val selectedOnlineStickers = withContext(Dispatchers.IO){
                    selectedOnlineStickerFlow.value.toMutableList().apply {
                        add(onlineSticker)
                    }
                }
                selectedOnlineStickerFlow.emit(selectedOnlineStickers)

                val recommendStickers = withContext(Dispatchers.IO) {
                    val removeTarget = recommendStickersFlow.value.toMutableList().firstOrNull { item ->
                        item.id == onlineSticker.id
                    }

                    recommendStickersFlow.value.toMutableList().apply {
                        removeTarget?.let {
                            remove(it)
                        }
                        // An empty recommendation list is refilled from the overflow list, minus
                        // stickers that are already local.
                        if (this.isEmpty() && overFlowRecommendStickers.isNotEmpty()) {
                            addAll(filterNotInLocal(overFlowRecommendStickers))
                            overFlowRecommendStickers.clear()
                        }
                    }
                }
                recommendStickersFlow.emit(recommendStickers)

                val selectedList = withContext(Dispatchers.IO) {
                    return@withContext selectedStickersFlow.value.toMutableList().apply {
                        add(0, PackEditOnlineStickerItemData(onlineSticker))
                    }
                }
                selectedStickersFlow.emit(selectedList)

                // A child coroutine in viewModelScope, so the download is cancelled when the
                // ViewModel is cleared. On failure the online item stays selected and stays in the
                // pending list.
                launch {
                    val success = withContext(Dispatchers.IO) {
                        downloadSticker(onlineSticker)
                    }
                    if (success) {
                        downloaded(onlineSticker)
                    }
                }
            } else {
                // Already local: the local name is added only if it is not selected yet, so this
                // branch never deselects. Null means nothing changed and nothing is emitted.
                val selectedList = withContext(Dispatchers.IO) {
                    val selected = selectedStickersFlow.value.toMutableList()
                    val existing = selected.firstOrNull { it is PackEditStickerItemData && it.data == stickerName }
                    if (existing == null) {
                        selected.add(0, PackEditStickerItemData(stickerName))
                        return@withContext selected
                    }
                    return@withContext null
                }
                selectedList?.let {
                    selectedStickersFlow.emit(it)
                }

                val recommendStickers = withContext(Dispatchers.IO) {
                    val removeTarget = recommendStickersFlow.value.toMutableList().firstOrNull { item ->
                        item.id == onlineSticker.id
                    }

                    recommendStickersFlow.value.toMutableList().apply {
                        removeTarget?.let {
                            remove(it)
                        }
                        if (this.isEmpty() && overFlowRecommendStickers.isNotEmpty()) {
                            addAll(filterNotInLocal(overFlowRecommendStickers))
                            overFlowRecommendStickers.clear()
                        }
                    }
                }
                recommendStickersFlow.emit(recommendStickers)
            }
        }
    }

    /**
     * Reloads local names from disk so the new file appears, then drops the sticker from the
     * pending list.
     */
    fun downloaded(onlineSticker: OnlineSticker) {
        viewModelScope.launch {
            allStickersFlow.emit(getLocalStickers().distinct())
            val selectedOnlineStickers = withContext(Dispatchers.IO) {
                val selected = selectedOnlineStickerFlow.value.toMutableList()
                val removeTarget = selected.firstOrNull { it.id == onlineSticker.id }
                removeTarget?.let {
                    selected.remove(it)
                }
                return@withContext selected
            }
            selectedOnlineStickerFlow.emit(selectedOnlineStickers)

            val selectedList = withContext(Dispatchers.IO) {
                val selectedList = ArrayList<PackEditItemData>()
                // Online items with a matching id are swapped in place for the local name, so
                // order is kept: [online 7, "a.webp"] becomes ["7.webp", "a.webp"].
                for (any in selectedStickersFlow.value) {
                    if (any is PackEditOnlineStickerItemData && any.onlineSticker.id == onlineSticker.id) {
                        selectedList.add(PackEditStickerItemData("${onlineSticker.id}.webp"))
                    } else {
                        selectedList.add(any)
                    }
                }
                return@withContext selectedList
            }

            selectedStickersFlow.emit(selectedList)
        }
    }

    /**
     * Blocking download; the caller in this class runs it on Dispatchers.IO. On failure it returns
     * false and none of the bookkeeping below runs.
     */
    fun downloadSticker(onlineSticker: OnlineSticker): Boolean {
        if (StickerHelper.syncDownloadOnlineSticker(onlineSticker)) {
            // Registers "<id>.webp", the same name that downloaded() and filterNotInLocal look
            // for.
            LocalStickerHelper.saveStickerOnlyPath("${onlineSticker.id}.webp")
            LocalStickerHelper.insertNewSticker("${onlineSticker.id}.webp")
            RedDotTool.increaseTabMine()
            // 增加底部导航红点显示
            RedDotTool.increaseNavMine()
            // 标记当前在线贴纸已下载
            LocalStickerHelper.recordOnlineStickerDownloaded(onlineSticker.id)
            // 发出消息，贴纸列表需要更新
            RxBus.getDefault().post(MsgEvent(400001, "new online sticker"))
            return true
        }
        return false
    }

    /**
     * COUNT means the selection is at STICKER_SIZE_MAX; MIX means the candidate's animation type
     * differs from the first selected item.
     */
    enum class SelectLimit {
        COUNT, MIX
    }

}
