/*
 * Keeps the search screen's shared state: the current keyword, an optional default tab and a
 * stream of refresh actions. Callers send a refresh through sendRefreshActionAndSetKeyWord, which
 * stores the action's keyword before emitting the action, so collectors reading keyWord on receipt
 * already see the new term.
 */
package com.bratelio.sticker.moudle.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.common.appertizers.Logger
import com.bratelio.sticker.moudle.search.model.SearchTab
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {
    /**
     * StateFlow drops an emit equal to the current value, so setting the same keyword twice
     * notifies observers only once.
     */
    private val _keyWord = MutableStateFlow("")
    val keyWord: StateFlow<String> = _keyWord.asStateFlow()

    private val _defaultTab = MutableStateFlow<SearchTab?>(null)
    val defaultTab: StateFlow<SearchTab?> = _defaultTab.asStateFlow()

    /**
     * With replay = 1, a collector that subscribes after an emit still receives the latest refresh
     * action right away.
     */
    private val _refreshAction = MutableSharedFlow<RefreshAction>(replay = 1)
    val refreshAction: SharedFlow<RefreshAction> = _refreshAction.asSharedFlow()

    fun sendRefreshActionAndSetKeyWord(action: RefreshAction) {
        viewModelScope.launch {
            when (action) {
                is RefreshAction.SingleTab -> _keyWord.emit(action.keyWord)
                is RefreshAction.SomeTabs -> _keyWord.emit(action.keyWord)
                is RefreshAction.AllTab -> _keyWord.emit(action.keyWord)
                else -> {}
            }
            Logger.d(TAG, "sendRefreshAction: action = $action ")
            // Runs after the keyword emit in the same coroutine; action kinds outside the three
            // matched cases leave the keyword unchanged.
            _refreshAction.emit(action)
        }
    }

    fun setDefaultTab(tab: SearchTab?) {
        viewModelScope.launch {
            _defaultTab.emit(tab)
        }
    }

    fun setKeyWord(keyWordParam: String) {
        viewModelScope.launch {
            _keyWord.emit(keyWordParam)
        }
    }

    companion object {
        private const val TAG = "SearchViewModel"
    }
}
