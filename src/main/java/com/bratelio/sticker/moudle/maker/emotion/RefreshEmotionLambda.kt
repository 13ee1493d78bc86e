/*
 * Suspending wrapper that asks the editor fragment for a forced refresh.
 */
package com.bratelio.sticker.moudle.maker.emotion

class RefreshEmotionLambda(
    private val fragment: EmotionEditorFragment
) {

    suspend fun refresh() {
        fragment.refresh(true)
    }
}
