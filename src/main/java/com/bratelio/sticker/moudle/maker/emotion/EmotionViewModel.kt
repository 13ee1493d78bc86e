/*
 * Holds the state of the emotion sticker editor. Two LiveData fields hold the current text style
 * and text visibility, and their setters replace each one whole. The emotion asset names are
 * loaded once and kept in memory. A paged flow of DIY stickers shares the cursor `after` with its
 * paging source.
 */
package com.bratelio.sticker.moudle.maker.emotion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.moudle.maker.emotion.EmotionViewModel.EmotionState.EmotionEditorState
import com.bratelio.sticker.moudle.maker.emotion.EmotionViewModel.EmotionState.EmotionVisibilityState
import com.bratelio.sticker.moudle.maker.photo.StyleBaseColor
import com.bratelio.sticker.moudle.maker.photo.StyleTextBg
import com.bratelio.sticker.moudle.maker.photo.StyleTextColor
import com.bratelio.sticker.moudle.maker.photo.StyleTextStroke
import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class EmotionViewModel : ViewModel() {
    /**
     * Paging cursor shared with every EmotionDIYPagingSource. Each source gets it when created and
     * updates it through its callback, so a new source starts from the last cursor stored.
     */
    var after: String? = null
    val textState = MutableLiveData<EmotionEditorState>(
        EmotionEditorState(
            0, "", StyleTextColor(
                StyleBaseColor.COLOR_BLACK
            ), StyleTextStroke.WHITE, StyleTextBg.NORMAL
        )
    )
    val textVisibility = MutableLiveData<EmotionVisibilityState>(
        EmotionVisibilityState(
            0,
            false
        )
    )
    var markDIYStickerLoaded: Boolean = false
    val emotionRepository = EmotionRepository()
    /**
     * The block runs when this LiveData first gets an observer and emits the asset names once.
     */
    val stickers: LiveData<List<String>> = liveData {
        emit(loadEmotionStickers())
    }

    fun changeTextState(
        position: Int,
        text: String,
        color: StyleTextColor,
        strokeColor: StyleTextStroke,
        bgColor: StyleTextBg
    ) {
        // Setting `value` must be done on the main thread.
        textState.value = EmotionEditorState(position, text, color, strokeColor, bgColor)
    }

    fun changeTextVisibility(position: Int, visibility: Boolean) {
        textVisibility.value = EmotionVisibilityState(position, visibility)
    }

    /**
     * Loads pages of 18. The map runs after cachedIn, so every PagingData the flow emits gets a
     * sticker with id "Add" as its header item.
     */
    val diyStickersFlow: Flow<PagingData<OnlineSticker>> = Pager(
        config = PagingConfig(pageSize = 18),
        pagingSourceFactory = {
            EmotionDIYPagingSource(
                emotionRepository,
                after
            ) { after = it }
        }
    ).flow.cachedIn(viewModelScope).map {
        it.insertHeaderItem(item = OnlineSticker().apply { id = "Add" })
    }

    private val emotionStickers = ArrayList<String>()
    /**
     * This runs on the IO dispatcher. If listing the assets fails, runCatching swallows the error
     * and an empty list is returned. That empty result is not cached, so the next call tries
     * again.
     */
    suspend fun loadEmotionStickers() = withContext(Dispatchers.IO) {
        if (emotionStickers.isNotEmpty()) {
            return@withContext emotionStickers
        }
        val catchStickers = ArrayList<String>()
        runCatching {
            val list = ObjectStore.getContext().assets.list("emotion")
            if (!list.isNullOrEmpty()) {
                catchStickers.addAll(list)
            }
        }
        emotionStickers.addAll(catchStickers)
        catchStickers
    }

    sealed class EmotionState {
        class EmotionEditorState(
            val position: Int,
            val text: String,
            val color: StyleTextColor,
            val strokeColor: StyleTextStroke,
            val bgColor: StyleTextBg
        ) : EmotionState()

        /**
         * This class does not extend EmotionState; it is only nested in it.
         */
        class EmotionVisibilityState(val position: Int, val visibility: Boolean)
    }
}
