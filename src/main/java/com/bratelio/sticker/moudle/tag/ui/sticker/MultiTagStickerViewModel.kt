/*
 * Builds paged sticker lists for several tag-based sources and hides each sticker whose id is in a
 * shared blocked-id set. Each getter creates a Pager with page size 18 over its own paging source
 * and caches it in viewModelScope. It then re-filters the latest page against needRemovedIds
 * whenever either one changes. The set starts from reported stickers, ids cached under
 * OnlineStickersDownloaded and UserHelper.reportUserIds. refreshBlocked reloads the set from those
 * sources and reportSticker adds one id, and both changes reach every flow already returned.
 */
package com.bratelio.sticker.moudle.tag.ui.sticker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.litecache.LiteCache
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.UserHelper
import com.bratelio.sticker.moudle.tag.data.AiTagSearchPagingSource
import com.bratelio.sticker.moudle.tag.data.MultiAiTagPagingSource
import com.bratelio.sticker.moudle.tag.data.MyTagStickerPagingSource
import com.bratelio.sticker.moudle.tag.data.TabsStickersPagingSource
import com.bratelio.sticker.moudle.tag.data.TagsRepository
import com.bratelio.sticker.moudle.tag.data.TagsTabPagingSource
import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

private const val TAG = "MultiTagStickerViewMode"

class MultiTagStickerViewModel() : ViewModel() {
    private val isLoading = MutableStateFlow(true)
    /**
     * Filled only by setPreStickers; the same list object is passed to each TagsTabPagingSource,
     * so later additions are visible to sources already created.
     */
    val preStickers = ArrayList<OnlineSticker>()

    // 当前被屏蔽的贴纸id
    private val needRemovedIds: MutableStateFlow<HashSet<String>>

    /**
     * Ids are matched against OnlineSticker.id, so any string from these three sources that equals
     * a sticker id hides that sticker.
     */
    init {
        val hashSet = HashSet<String>()
        hashSet.addAll(LocalStickerHelper.loadReportedStickers())
        val array = LiteCache.getInstance().getArray("OnlineStickersDownloaded")
        hashSet.addAll(array)
        hashSet.addAll(UserHelper.reportUserIds())
        needRemovedIds = MutableStateFlow(hashSet)
    }

    fun getAiTagSearchPagingData(tag: String): Flow<PagingData<OnlineSticker>> {
        val pagerFlow = Pager(
            PagingConfig(18)
        ) {
            AiTagSearchPagingSource(tag, this, TagsRepository)
        }
            .flow
            .cachedIn(viewModelScope)
        // combine needs a value from both flows before emitting; needRemovedIds is a StateFlow and
        // always holds one, so the first page is not delayed.
        return pagerFlow.combine(needRemovedIds) { page, removeIds ->
            page.filter { !removeIds.contains(it.id) }
        }
    }

    fun getMultiTagPagingData(tags: ArrayList<String>): Flow<PagingData<OnlineSticker>> {
        val pagerFlow = Pager(
            PagingConfig(18)
        ) {
            MultiAiTagPagingSource(tags, this, TagsRepository)
        }
            .flow
            .cachedIn(viewModelScope)

        return pagerFlow.combine(needRemovedIds) { page, removeIds ->
            page.filter { !removeIds.contains(it.id) }
        }
    }

    fun getMyTagStickerPagingData(): Flow<PagingData<OnlineSticker>> {
        val pagerFlow = Pager(
            PagingConfig(18)
        ) {
            MyTagStickerPagingSource(this, TagsRepository)
        }
            .flow
            .cachedIn(viewModelScope)
        return pagerFlow.combine(needRemovedIds) { page, removeIds ->
            page.filter { !removeIds.contains(it.id) }
        }
    }

    fun getTabsStickerPagingData(tag: String): Flow<PagingData<OnlineSticker>> {
        val pagerFlow = Pager(
            PagingConfig(18)
        ) {
            TabsStickersPagingSource(tag, this, TagsRepository)
        }
            .flow
            .cachedIn(viewModelScope)
        return pagerFlow.combine(needRemovedIds) { page, removeIds ->
            page.filter { !removeIds.contains(it.id) }
        }
    }

    fun getTagsTabPagingData(tag: String): Flow<PagingData<OnlineSticker>> {
        val pagerFlow = Pager(
            PagingConfig(18)
        ) {
            TagsTabPagingSource(tag, this, TagsRepository, preStickers)
        }
            .flow
            .cachedIn(viewModelScope)
            .transformLatest { value ->
                needRemovedIds.collect {
                    // transformLatest cancels this never-ending collect when a new PagingData
                    // arrives, so each emission pairs the newest page with the current and every
                    // later blocked set, the same result as combine in the other getters.
                    emit(filterRemovedItems(value, it))
                }
            }

        return pagerFlow
    }

    fun setPreStickers(lists: List<OnlineSticker>) {
        // Appends without removing duplicates, so calling twice with the same list doubles its
        // entries.
        preStickers.addAll(lists)
        Logger.d("MultiTagStickerViewMode", "setPreStickers: $preStickers")
    }

    private fun filterRemovedItems(
        data: PagingData<OnlineSticker>,
        removeIds: HashSet<String>
    ): PagingData<OnlineSticker> {
        return data.filter { !removeIds.contains(it.id) }
    }

    fun isLoading(): MutableStateFlow<Boolean> {
        return isLoading
    }

    fun refreshBlocked() {
        viewModelScope.launch {
            val hashSet = HashSet<String>()
            hashSet.addAll(LocalStickerHelper.loadReportedStickers())
            val array = LiteCache.getInstance().getArray("OnlineStickersDownloaded")
            hashSet.addAll(array)
            hashSet.addAll(UserHelper.reportUserIds())
            // The StateFlow skips a set equal in content to its current value, so collectors are
            // only notified when the rebuilt set differs.
            needRemovedIds.emit(hashSet)
        }
    }

    fun reportSticker(sticker: OnlineSticker) {
        viewModelScope.launch {
            // A new set is needed: the state flow drops values equal to the current one
            val value = HashSet(needRemovedIds.value)
            value.add(sticker.id)
            // Every getter's flow filters against needRemovedIds, so the reported sticker
            // disappears from all lists built by this ViewModel.
            needRemovedIds.emit(value)
        }
    }
}
