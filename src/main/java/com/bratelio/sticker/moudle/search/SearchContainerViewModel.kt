/*
 * Keeps which state the search container's fragments are in, exposed read-only as a StateFlow that
 * starts at Init.
 */
package com.bratelio.sticker.moudle.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrolin.common.appertizers.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SearchContainerViewModel : ViewModel() {

    private val _fragmentShowedState = MutableStateFlow<FragmentShowedState>(FragmentShowedState.Init)
    val fragmentShowedState: StateFlow<FragmentShowedState> = _fragmentShowedState.asStateFlow()

    fun setFragmentShowedState(state: FragmentShowedState) {
        Logger.d(TAG, "setFragmentShowedState: $state")
        // The emit runs on viewModelScope, so collectors see the new value after this call
        // returns, and StateFlow skips a value equal to the current one.
        viewModelScope.launch {
            _fragmentShowedState.emit(state)
        }
    }

    companion object {
        private const val TAG = "SearchContainerViewMode" // 长度最多是23个字母
    }
}
