/*
 * Holds the selection state for a favorites detail screen. One flow tracks whether selection mode
 * is on, and the other holds the list of selected ids. Both are StateFlows that the screen
 * collects.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MineFavoritesDetailViewModel : ViewModel() {
    val selectedIdsFlow = MutableStateFlow<List<String>>(arrayListOf())
    val selectingFlow = MutableStateFlow(false)

    fun onChangeSelecting(selecting: Boolean) {
        viewModelScope.launch {
            selectingFlow.emit(selecting)
            // Turning selection mode off also clears the selected ids.
            if (!selecting) {
                selectedIdsFlow.emit(arrayListOf())
            }
        }
    }

    fun onSelectSticker(id: String) {
        viewModelScope.launch {
            val newList = selectedIdsFlow.value.toMutableList()
            // Acts as a toggle: an id already present is removed and a new one is appended, so the
            // list never holds duplicates.
            if (newList.contains(id)) newList.remove(id)
            else newList.add(id)
            selectedIdsFlow.emit(newList)
        }
    }
}
