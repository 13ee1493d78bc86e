/*
 * Holds the sticker tab header entities as observable state, starting empty and replaced whole by
 * each setEntities call.
 */
package com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.moudle.search.sticker.and.pack.sticker.tab.header.model.StickerTabHeaderEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StickerTabHeaderViewModel : ViewModel() {

    private val _entities: MutableStateFlow<List<StickerTabHeaderEntity>> =
        MutableStateFlow(listOf())
    /**
     * Read-only view for collectors, so only this class can change the list.
     */
    val entities: StateFlow<List<StickerTabHeaderEntity>> = _entities.asStateFlow()


    fun setEntities(newEntities: List<StickerTabHeaderEntity>) {
        // The emit runs on viewModelScope, so the update lands later and is dropped once the
        // ViewModel is cleared; collectors see no new value if the new list equals the current
        // one.
        viewModelScope.launch {
            _entities.emit(newEntities)
        }
    }

}
