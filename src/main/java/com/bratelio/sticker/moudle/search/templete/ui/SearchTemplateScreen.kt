/*
 * Shows template search results as a pull-to-refresh grid of thumbnails that grows page by page.
 * SearchTemplateContent collects the paged flow and picks one of two layouts: an empty-results
 * screen, or a three-column grid with a loading footer. Each grid cell is a SearchTemplateItem. A
 * tap on a cell logs an analytics event and opens the DIY maker with that template.
 */
package com.bratelio.sticker.moudle.search.templete.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import coil.compose.AsyncImage
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.calrolin.analysis.AnalysisManager
import com.dratetia.textsticker.R
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess
import com.bratelio.sticker.moudle.search.ui.SearchEmptyContent
import com.bratelio.sticker.pojo.OnlineSticker
import com.bratelio.sticker.pojo.OnlineStickerMix
import kotlinx.coroutines.flow.Flow

/**
 * Only the pull gesture calls refresh() on the paged items. All other loading comes from the grid
 * reading items as it scrolls.
 */
@Composable
fun SearchTemplateContent(pData: Flow<PagingData<OnlineStickerMix>>) {
    val lazyPaidData = pData.collectAsLazyPagingItems()
    // The indicator's refreshing flag follows paging's refresh state on each recomposition. It
    // stays visible while a refresh load runs and clears once that load ends or fails.
    val refreshing = lazyPaidData.loadState.refresh is LoadState.Loading
    val refreshState = rememberSwipeRefreshState(refreshing)
    val context = LocalContext.current

    SwipeRefresh(
        state = refreshState,
        onRefresh = {
            lazyPaidData.refresh()
        },
        modifier = Modifier
            .fillMaxSize(),
        indicator = { state, trigger ->
            SwipeRefreshIndicator(
                state = state,
                refreshTriggerDistance = trigger,
                scale = true,
                backgroundColor = Color.White
            )
        },
        content = {
            if (lazyPaidData.loadState.source.refresh is LoadState.NotLoading &&
                lazyPaidData.loadState.append.endOfPaginationReached &&
                lazyPaidData.itemCount == 0
            ) {
                // This shows only when the source refresh has finished, the last page has been
                // reached and no items exist. During the first load the refresh state is still
                // Loading, so the empty grid appears instead of this screen.
                SearchEmptyContent(modifier = Modifier.fillMaxSize())
            } else {
                // There are three fixed columns with 16dp gaps between them and 20dp of padding on
                // each side. Cell width is derived from whatever width remains.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 20.dp),
                    content = {
                        items(
                            count = lazyPaidData.itemCount,
                            key = lazyPaidData.itemKey {
                                // Lazy grid keys must be unique, so this relies on each loaded
                                // item's hashCode being distinct. A stable key also keeps a cell
                                // tied to its item when pages load or refresh.
                                it.hashCode()
                            },
                            contentType = lazyPaidData.itemContentType { null },
                            itemContent = {
                                val item = lazyPaidData[it]
                                if (item != null) {
                                    // Reading lazyPaidData[it] tells paging which index is being
                                    // shown, and that is what triggers loading of later pages. A
                                    // null result, such as an unloaded placeholder, draws nothing
                                    // in that slot. The click passes the item with the "diy" and
                                    // "SearchTemp" tags to the maker.
                                    SearchTemplateItem(
                                        uri = item.getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM),
                                        onClick = {
                                            AnalysisManager.sendEvent("Search_Template_Item_Click")
                                            ToolsMakerProcess.Build()
                                                .addExtraFlags(64)
                                                .openDIY(
                                                    context,
                                                    null,
                                                    item,
                                                    "diy",
                                                    "SearchTemp",
                                                    null
                                                )
                                        }
                                    )
                                }
                            }
                        )
                        when (lazyPaidData.loadState.append) {
                            is LoadState.Loading -> {
                                // The footer spans all three columns, so the spinner is centred
                                // across the full row. It is added only while an append is
                                // loading. Every other append state, including errors, adds no
                                // footer.
                                item(
                                    key = "footer",
                                    contentType = "footer",
                                    span = { GridItemSpan(3) },
                                    content = {
                                        Box(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(vertical = 16.dp),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            CircularProgressIndicator()
                                        }
                                    }
                                )
                            }

                            else -> {

                            }
                        }
                    }
                )

            }
        }
    )
}

/**
 * Draws one template thumbnail with an edit label over its bottom edge.
 */
@Composable
fun SearchTemplateItem(uri: String, onClick: () -> Unit) {
    // The grid sets only horizontal spacing, so this top padding supplies the 16dp gap between
    // rows.
    // The tile (image and its word) is the button, so a tap on the word is a tap on the tile.
    Box(
        modifier = Modifier
            .padding(top = 16.dp)
            .clickable { onClick.invoke() }
    ) {
        // aspectRatio(1f) makes the image a square as wide as its cell. ContentScale.Fit keeps the
        // whole thumbnail visible inside that square, and the placeholder drawable shows until the
        // image loads.
        AsyncImage(
            model = uri,
            contentDescription = "image description",
            modifier = Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp)),
            placeholder = painterResource(id = R.drawable.img_sticker_placeholder),
            contentScale = ContentScale.Fit,
        )
        // The label is declared after the image, so it draws on top of it. It is aligned to the
        // bottom centre of the square.
        Text(
            text = stringResource(id = R.string.edit_label),
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}
