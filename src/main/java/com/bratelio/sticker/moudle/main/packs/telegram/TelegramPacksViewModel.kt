/*
 * Serves a paged stream of Telegram sticker packs, 20 per page, with a banner entry after every
 * tenth pack. Whenever the Pager needs a source, it builds a fresh TelegramPacksPagingSource. The
 * transformed stream is cached in viewModelScope, so collectors share one stream that survives
 * configuration changes.
 */
package com.bratelio.sticker.moudle.main.packs.telegram

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.bratelio.sticker.moudle.main.packs.telegram.data.TelegramPacksPagingSource
import com.bratelio.sticker.moudle.main.packs.telegram.data.TelegramPacksRepository
import com.bratelio.sticker.moudle.main.packs.telegram.model.TelegramPacksEntity
import com.bratelio.sticker.pojo.OnlineStickerPack
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class TelegramPacksViewModel : ViewModel() {

    val pager: Flow<PagingData<TelegramPacksEntity>> = Pager(
        config = PagingConfig(pageSize = LIMIT),
        pagingSourceFactory = PagingSourceFactory,
    ).flow
        .map { pagingData ->
            var index = 0
            pagingData.map { packs -> TelegramPacksEntity(index = index++, onlineStickerPack = packs) }
                .insertSeparators<TelegramPacksEntity, TelegramPacksEntity> { before, _ ->
                    if (before == null) {
                        // No separator goes in front of the first item.
                        return@insertSeparators null
                    }
                    // A banner follows every tenth pack.
                    if (before.isBanner.not() && ((before.index + 1) % 10 == 0)) {
                        TelegramPacksEntity(isBanner = true)
                    } else {
                        null
                    }
                }
        }
        .cachedIn(viewModelScope)


    private object PagingSourceFactory : Function0<PagingSource<Int, OnlineStickerPack>> {
        override fun invoke(): PagingSource<Int, OnlineStickerPack> {
            // Each call builds a new source and repository, because the Paging library doesn't let
            // a PagingSource be reused after invalidation.
            val repository = TelegramPacksRepository(LIMIT)
            return TelegramPacksPagingSource(repository)
        }
    }

    companion object {
        /**
         * Used as both the Pager's page size and the repository's limit.
         */
        const val LIMIT = 20
    }
}
