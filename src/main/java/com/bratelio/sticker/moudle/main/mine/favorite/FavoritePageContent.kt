package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.accompanist.pager.PagerScope
import com.calrolin.collection.Sticker
import com.bratelio.sticker.widgets.compose.StickerImage

/**
 * Renders one pager page: the sticker image if its local path is known, otherwise an empty box
 * after reporting the missing sticker id.
 */
internal class FavoritePageContent(
    private val stickers: List<Sticker>,
    private val stickerPaths: Map<String, String>,
    private val onMissing: ((String) -> Unit)?
) {
    @Composable
    fun PagerScope.renderPage(page: Int) {
        // page must be a valid index into stickers, or this throws.
        val sticker = stickers[page]
        val path = stickerPaths[sticker.id]
        // A null path and a blank path both count as missing. onMissing can run again each time
        // this page recomposes.
        if (path.isNullOrBlank()) {
            onMissing?.invoke(sticker.id)
            // An empty box still fills the page, so the pager layout keeps its size.
            Box(modifier = Modifier.fillMaxSize()) {}
            return
        }

        StickerImage(path, modifier = Modifier.fillMaxSize())
    }
}
