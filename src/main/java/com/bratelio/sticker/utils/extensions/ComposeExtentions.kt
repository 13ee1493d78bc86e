/*
 * Builds a clickable modifier that ignores further clicks for debounceTime after each click.
 */
package com.bratelio.sticker.utils.extensions

import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import kotlinx.coroutines.delay

/**
 * 防抖点击事件
 */
fun Modifier.debouncedClickable(
    enabled: Boolean,
    onClick: () -> Unit,
    debounceTime: Long = 1000L
) = composed {
    // The flag starts as true when the modifier is disabled, and the effect below clears it after
    // debounceTime.
    var inDebouncing by remember { mutableStateOf(!enabled) }

    LaunchedEffect(inDebouncing) {
        if (inDebouncing) {
            delay(debounceTime)
            inDebouncing = !inDebouncing
        }
    }

    val clickable = enabled && !inDebouncing

    Modifier.clickable(clickable) {
        // Setting the flag re-keys the LaunchedEffect, which waits debounceTime (1000 ms by
        // default) and then clears it, re-enabling clicks.
        inDebouncing = !inDebouncing
        onClick()
    }
}
