/*
 * Holds three flags: permission granted, loading in progress, and empty result.
 */
package com.bratelio.sticker.pack.update.model

data class WaStickersUiState(
    val isPermissionGranted: Boolean,
    val isLoading: Boolean,
    val isEmpty: Boolean
)
