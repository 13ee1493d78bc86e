package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.runtime.MutableState

import com.bratelio.sticker.helper.PackBoxHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Checks on the IO dispatcher whether the sticker is boxed and stores the result in the state.
 */
internal class BookmarkStickerClickCallback(
    private val scope: CoroutineScope,
    private val stickerName: String,
    private val savedState: MutableState<Boolean>
) {
    fun onStickerClick(stickerId: String) {
        scope.launch {
            // The boxed check runs on the IO dispatcher, and the result is written back on the
            // scope's own dispatcher.
            val isBoxed = withContext(Dispatchers.IO) {
                // The file name is stickerName plus ".webp", so "cat" checks "cat.webp".
                PackBoxHelper.isStickerBoxed("$stickerName.webp")
            }
            savedState.value = isBoxed
        }
    }
}
