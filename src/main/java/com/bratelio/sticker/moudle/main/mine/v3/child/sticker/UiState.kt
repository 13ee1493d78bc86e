/*
 * Holds the three flags the sticker view model emits: permission granted, loading and empty.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.sticker

data class UiState(
    val isPermissionGranted: Boolean,
    val isLoading: Boolean,
    val isEmpty: Boolean
)
