/*
 * Prunes filtered entries from the search fragment's pack and sticker adapters. What to remove is
 * computed on Dispatchers.IO, and removal and refresh then run back in the caller's context.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack

import com.bratelio.sticker.feed.FeedItem
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.SearchPackAdapter
import com.bratelio.sticker.moudle.search.sticker.and.pack.ui.SearchStickerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveFilteredItemsTask(private val fragment: SearchAllFragment) {
    suspend fun removeFilteredItems() {
        fragment.searchPackAdapter?.let { packAdapter: SearchPackAdapter ->
            if (packAdapter.items.isNotEmpty()) {
                // Whatever FilterPacksTask returns is removed, and a null result skips both the
                // removal and the refresh.
                withContext(Dispatchers.IO) { FilterPacksTask(packAdapter.items, fragment) }?.let { toRemove ->
                    packAdapter.removeItems(toRemove)
                    // notifyDataSetChanged redraws the whole list after the removal.
                    packAdapter.notifyDataSetChanged()
                }
            }
        }
        fragment.searchStickerAdapter?.let { stickerAdapter: SearchStickerAdapter ->
            withContext(Dispatchers.IO) { FilterStickersTask(stickerAdapter.items, fragment) }?.let { toRemove ->
                stickerAdapter.removeItems(toRemove)
                // A null filter result leaves the sticker list untouched.
                stickerAdapter.notifyDataSetChanged()
            }
        }
    }
}
