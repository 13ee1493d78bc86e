/*
 * Keeps the pack name at 15 characters or fewer, so a 16-character edit is dropped and the old
 * text stays.
 */
package com.bratelio.sticker.moudle.main.kit.create

import androidx.compose.runtime.MutableState

private class PackNameLimitHandler(
    private val nameState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        onNameChanged(value)
    }

    fun onNameChanged(value: String) {
        if (value.length > 15) return
        nameState.value = value
    }
}
