/*
 * Renders a pull-to-refresh, paged list of search tags, where each row shows a tag name and up to
 * five sticker thumbnails. SearchTagTabContent collects the paging flow into lazy items and drives
 * the swipe indicator from the refresh load state. It builds one SearchTagTabItem per loaded
 * entity. A tap logs an analytics event and opens the tag sticker screen with that entity's tag
 * and stickers. SearchTagTabItem lays out a header row and a fixed five-slot thumbnail row.
 */
package com.bratelio.sticker.moudle.search.tag.tab.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
import com.bratelio.sticker.moudle.search.tag.tab.model.SearchTagTabEntity
import com.bratelio.sticker.moudle.tag.data.TagDataSource
import com.bratelio.sticker.moudle.tag.ui.sticker.TagStickerNewActivity
import com.bratelio.sticker.pojo.OnlineSticker
import kotlinx.coroutines.flow.Flow

@Composable
fun SearchTagTabContent(pData: Flow<PagingData<SearchTagTabEntity>>) {
    val mData = pData.collectAsLazyPagingItems()
    // This is true only while the refresh load is Loading, so appending later pages never shows
    // the pull indicator.
    val refreshing = mData.loadState.refresh is LoadState.Loading
    // Passing the current refreshing value on each composition keeps the indicator in step with
    // the paging refresh state.
    val refreshState = rememberSwipeRefreshState(refreshing)
    val context = LocalContext.current
    // Pulling down calls refresh on the paging items, which reloads the list through the paging
    // source.
    SwipeRefresh(
        state = refreshState,
        onRefresh = { mData.refresh() },
        modifier = Modifier.fillMaxSize(),
        indicator = { state, trigger ->
            SwipeRefreshIndicator(state = state, refreshTriggerDistance = trigger)
        }
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // Each key is the entity's hashCode, so keys must be distinct across the loaded items.
            // Reading mData[index] also lets paging load nearby pages. A null entry, which is a
            // not-yet-loaded slot, renders nothing.
            items(
                count = mData.itemCount,
                key = mData.itemKey { it.hashCode() },
                contentType = mData.itemContentType(),
            ) { index ->
                mData[index]?.let { searchTagTabEntity ->
                    SearchTagTabItem(searchTagTabEntity) {
                        AnalysisManager.sendEvent("Search_Tag_Item_Click")
                        // The entity's tag is passed for both tag arguments, together with the
                        // "SearchTag" label, the TAGS_TAB source and the entity's own sticker
                        // list.
                        TagStickerNewActivity.open(
                            context,
                            "SearchTag",
                            it.tag,
                            it.tag,
                            TagDataSource.TAGS_TAB,
                            it.stickers
                        )
                    }
                }
            }
            // The footer slot exists only while the next page is loading, and its content is
            // empty.
            if (mData.loadState.append is LoadState.Loading) {
                item(key = "footer", contentType = "footer") {
                }
            }
            // All three checks must hold, so this case means a finished load that returned no
            // items, not one still in progress.
            if (mData.loadState.source.refresh is LoadState.NotLoading
                && mData.loadState.append.endOfPaginationReached && mData.itemCount == 0
            ) {
                // The empty-state slot draws nothing.
                item(key = "empty", contentType = "empty") {
                }
            }
        }
    }
}

/**
 * The preview takes its entity from SearchTagTabEntityProvider, and onClick defaults to a no-op so
 * the preview needs no handler.
 */
@Preview(showBackground = true)
@Composable
fun SearchTagTabItem(
    @PreviewParameter(SearchTagTabEntityProvider::class) entity: SearchTagTabEntity,
    onClick: (SearchTagTabEntity) -> Unit = {},
) {
    Column(
        modifier = Modifier
            .padding(
                start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                // The whole padded column is the tap target, and it hands its own entity back to
                // the caller.
                onClick(entity)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = 12.5.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "#" + entity.tag,
                color = Color(0xFF322F37),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(com.calrolin.uikit.R.font.opensans_semibold)),
            )
            // The weighted spacer takes all the free width, which pins the arrow icon to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.icon_search_tab_item_go),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // There are always five slots. For example, with 3 stickers, slots 0–2 show thumbnails
            // and slots 3–4 become weighted spacers, so the thumbnails keep the width they would
            // have in a full row.
            for (i in 0..4) {
                if (entity.stickers.size > i) {
                    // Only the first five stickers are shown, each as its medium-size thumbnail.
                    // The placeholder drawable appears while an image loads.
                    val thumb = entity.stickers[i].getThumbWithSize(OnlineSticker.ThumbSize.MEDIUM)
                    AsyncImage(
                        model = thumb,
                        contentDescription = "image description",
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(8.dp)),
                        placeholder = painterResource(id = R.drawable.img_sticker_placeholder),
                        contentScale = ContentScale.Fit
                    )
                } else {
                    Spacer(modifier = Modifier.weight(1f))
                }
                // A 9.5dp gap follows each slot except the last, which gives four gaps and none
                // trailing.
                if (i != 4) {
                    Spacer(modifier = Modifier.width(9.5.dp))
                }
            }
        }
    }
}
