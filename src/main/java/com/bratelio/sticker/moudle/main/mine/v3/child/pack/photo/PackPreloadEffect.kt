/*
 * Coroutine block, usable as an effect body, that asks the view model for data ahead of the shown
 * index.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import kotlinx.coroutines.CoroutineScope

internal class PackPreloadEffect(model: AlbumPackDetailViewModel, index: Int) : suspend (CoroutineScope) -> Unit {
    private val model = model
    private val index = index

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Requests two items past the current one; index 5 sets expectIndex to 7.
        model.expectIndex = index + 2
    }
}
