/*
 * Turns a search keyword into a UI state by combining two repository flows, one of sticker
 * templates and one of expand words. The combined result is emitted into dataState, which starts
 * at Init. Each loadData call cancels the previous load, so only the latest keyword keeps updating
 * the state. When words are available, each sticker's mixText is overwritten in place by the word
 * at the same index.
 */
package com.bratelio.sticker.moudle.search.ai.generated.ui

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.moudle.maker.Material
import com.bratelio.sticker.moudle.search.ai.generated.data.SearchAiGeneratedRepository
import com.bratelio.sticker.moudle.search.ai.generated.model.ExpandWords
import com.bratelio.sticker.pojo.OnlineStickerMix
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SearchAiGeneratedViewModel constructor(
    private val searchAiGeneratedRepository: SearchAiGeneratedRepository = SearchAiGeneratedRepository()
) : ViewModel() {

    /**
     * Init is the state before any result arrives, Fail means no templates came back, and Success
     * carries the stickers together with the words that were applied to them.
     */
    sealed class SearchAiGeneratedDataState {

        data object Init : SearchAiGeneratedDataState()
        data class Success(val items: List<OnlineStickerMix>, val expandWords: ExpandWords) :
            SearchAiGeneratedDataState()

        data object Fail : SearchAiGeneratedDataState()
    }

    private val _dataState =
        MutableStateFlow<SearchAiGeneratedDataState>(SearchAiGeneratedDataState.Init)
    val dataState: StateFlow<SearchAiGeneratedDataState> = _dataState.asStateFlow()


    /**
     * Entries drop out once their Material key is no longer strongly referenced elsewhere.
     */
    val weakHashMap = WeakHashMap<Material, Pair<String, Bitmap>>()
    private var loadJob: Job? = null
    fun loadData(keyword: String) {
        // An empty keyword still cancels the earlier job but leaves the last emitted state in
        // place.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            if (keyword.isEmpty()) {
                return@launch
            }
            // combine emits only after both flows have produced a value, and then again whenever
            // either one emits.
            searchAiGeneratedRepository.getTemplates(keyword).combine(
                searchAiGeneratedRepository.getExpandWords(
                    keyword
                )
            ) { stickers, expandWords ->
                if (stickers.isEmpty()) {
                    // An empty template list gives Fail whatever the words contain.
                    return@combine SearchAiGeneratedDataState.Fail
                }
                if (expandWords == null || expandWords.words.isEmpty()) {
                    return@combine SearchAiGeneratedDataState.Success(
                        stickers,
                        ExpandWords(arrayListOf())
                    )
                }
                // With 5 stickers and 3 words, stickers 0–2 get words 0–2, and indexes 3 and 4
                // throw and are skipped.
                stickers.forEachIndexed { index, onlineStickerMix ->
                    try {
                        onlineStickerMix.mixText = expandWords.words[index]
                    } catch (e: Exception) {
                        // Fewer expand words than stickers: the rest keep their text.
                    }
                }
                return@combine SearchAiGeneratedDataState.Success(stickers, expandWords)
            }.collectLatest {
                _dataState.emit(it)
            }
        }
    }
}
