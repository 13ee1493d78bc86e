/*
 * Provides one reusable lazy-list item body: a full-width 64dp row that centres a 40dp spinner,
 * leaving 12dp above and below it.
 */
package com.bratelio.sticker.moudle.search.tag.tab.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

internal object LazyLoadingItemLambda {
    @JvmField
    val item: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            contentAlignment = Alignment.Center
        ) {
            // AndroidView calls LoadingViewFactory to create the spinner, and calls
            // LoadingViewConsumer after creation and on recomposition; the consumer does nothing,
            // so the colour set at creation stays.
            AndroidView(
                factory = LoadingViewFactory,
                modifier = Modifier.size(40.dp),
                update = LoadingViewConsumer
            )
        }
    }
}
