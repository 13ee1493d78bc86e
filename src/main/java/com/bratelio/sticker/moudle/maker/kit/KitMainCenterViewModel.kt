/*
 * Builds the paged feed for this screen and mixes feed ads into it. Templates load in pages and
 * are cached in the ViewModel scope. Each template is then wrapped as a BaseItem with a running
 * position. A separator pass reads each position and the "make_page" ad config to decide whether
 * an ad item goes right after it. The UI collects pagerFlow.
 */
package com.bratelio.sticker.moudle.maker.kit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.moudle.base.FeedAdItem
import com.bratelio.sticker.moudle.main.ad.FeedAdHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class KitMainCenterViewModel: ViewModel() {

    /**
     * Pages hold 18 items and prefetch starts 3 items from an edge. The empty catch drops upstream
     * exceptions instead of rethrowing them. The mapping steps run after cachedIn, so they are
     * applied again to cached data.
     */
    val pagerFlow: Flow<PagingData<BaseItem>> = Pager(
        PagingConfig(pageSize = 18, prefetchDistance = 3, enablePlaceholders = false)
    ) {
        TemplatesPagingSource()
    }.flow.catch { }.cachedIn(viewModelScope).map { pagingData ->
        // Each emitted page set gets its own running position counter
        var index = 0
        pagingData.map {
            // Templates get type 0 (ads below get 1). The index counts across all pages of one
            // PagingData.
            BaseItem(it, 0, index++)
        }
    }.map { pagingData ->
        val slotIds = mutableListOf(
            "ml1", "ml2", "ml3"
        )
        // Only the item before each gap is checked, so an ad lands directly after that item.
        pagingData.insertSeparators { item, _ ->
            if (item == null || item.index == null || item.index!! < 0) {
                return@insertSeparators null
            }
            val config = FeedAdHelper.getFeedAdConfig("make_page")
            // With no config, start defaults to 1 and interval to 3.
            val padding = config?.start ?: 1
            val cycle = config?.interval ?: 3
            // Ads can only follow the last item of each group of three: indices 2, 5, 8 and so on.
            if ((item.index!! + 1) % 3 == 0) {
                // With padding 1, the first ad follows index 2 and uses key "ml1#2A".
                if (item.index == padding * 3 - 1) {
                    val adInfo = AdConfig.getAdInfo(slotIds[0] + "#" + "${item.index}" + "A")
                    return@insertSeparators BaseItem(
                        FeedAdItem(adInfo), 1
                    )
                } else if (item.index!! > padding * 3 - 1) {
                    // Counts groups of three after the first ad group. For example, index 11 with
                    // padding 1 gives (11-2+1)/3 = 3.
                    val index = (item.index!! - (padding * 3 - 1) + 1) / 3
                    if (index % cycle == 0) {
                        // The first full cycle uses slot ml2. Later cycles use ml3. For example,
                        // index 20 gives 6, and 6/3 = 2, so the key is "ml3#6A".
                        if (index / cycle == 1) {
                            val adInfo = AdConfig.getAdInfo(slotIds[1] + "#" + "$index" + "A")
                            return@insertSeparators BaseItem(
                                FeedAdItem(adInfo), 1
                            )
                        } else {
                            val adInfo = AdConfig.getAdInfo(slotIds[2] + "#" + "$index" + "A")
                            return@insertSeparators BaseItem(
                                FeedAdItem(adInfo), 1
                            )
                        }
                    }
                }
            }
            return@insertSeparators null
        }
    }
}
