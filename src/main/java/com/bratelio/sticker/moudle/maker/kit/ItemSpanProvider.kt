/*
 * Sets grid spans by index: items of type 1 span three columns, and all others, including null
 * placeholders, span one.
 */
package com.bratelio.sticker.moudle.maker.kit

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.paging.compose.LazyPagingItems

internal fun ItemSpanProvider(items: LazyPagingItems<BaseItem>): LazyGridItemSpanScope.(Int) -> GridItemSpan = { index ->
    items[index].let { if (it?.type == 1) GridItemSpan(3) else GridItemSpan(1) }
}
