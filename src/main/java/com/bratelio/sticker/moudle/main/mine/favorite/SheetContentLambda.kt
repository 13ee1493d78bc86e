/*
 * Lays out a modal bottom sheet's body as one column inside a box capped at 90% of the available
 * height. From top to bottom it stacks Toolbar, a square HorizontalPager with one page per
 * sticker, an ad banner, ActionButton and a horizontal LazyRow of stickers. All inputs arrive
 * through the constructor, and both the pager and the row receive pagerState, so they work from
 * one shared page position. Callbacks and mutable states are passed into new helper lambdas that
 * are built on each composition.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.calrolin.collection.Sticker
import com.bratelio.sticker.moudle.search.compose.BannerAdViewModel
import com.bratelio.sticker.moudle.search.compose.ComposeAdBanner

import kotlinx.coroutines.CoroutineScope

/**
 * Each field is only read during composition and never changed here, so changing the fixed flags
 * isLoaded and isAdded needs a new instance.
 */
@Suppress("OPT_IN_USAGE_ERROR")
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
internal class SheetContentLambda constructor(
    val scope: CoroutineScope,
    val state: ModalBottomSheetState,
    val bannerModel: BannerAdViewModel,
    val key: String,
    val isLoaded: Boolean,
    val isAdded: Boolean,
    val rowState: LazyListState,
    val stickers: List<Sticker>,
    val pagerState: PagerState,
    val titles: Map<String, String>,
    val onSelect: (String) -> Unit,
    val confirmState: MutableState<Boolean>,
    val starState: MutableState<Boolean>,
    val onDownload: ((String) -> Unit)?,
    val activity: FragmentActivity,
    val rowSpacing: Float,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // minHeight of 1.dp keeps the box at least 1.dp tall even if its children measure to
        // nothing, and fillMaxHeight(0.9f) takes 90% of the maximum height, for example 720dp of
        // 800dp.
        Box(modifier = Modifier
            .defaultMinSize(
                minHeight = 1.dp
            )
            .fillMaxHeight(fraction = 0.9f),
        contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
                Toolbar(
                    scope,
                    state,
                )
                // Full width plus aspectRatio(1f) makes the pager square, so a 360dp-wide sheet
                // gets a 360dp-tall pager.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio = 1f),
                contentAlignment = Alignment.TopStart) {
                    // The page count equals stickers.size, so an empty list yields a pager with no
                    // pages.
                    HorizontalPager(count = stickers.size,
                        state = pagerState,
                        content = PageLambda(stickers, titles, onSelect))
                }
                ComposeAdBanner(
                    entrance = "spb1",
                    viewModel = bannerModel,
                    playing = true,
                )
                Box(modifier = Modifier.height(height = 15.dp))
                // Reading confirmState.value and starState.value here subscribes this composition
                // to both, so a change to either one recomposes with the new flags.
                ActionButton(
                    collectionId = key,
                    showConfirm = confirmState.value,
                    isLoaded = isLoaded,
                    isStar = starState.value,
                    isSave = isAdded,
                    onApply = ApplyActionLambda(key, scope, confirmState, stickers, state, onDownload, pagerState),
                    onDownloadIfAbsent = DownloadIfAbsentLambda(titles, key, activity),
                    onStickerClick = OnStickerClickLambda(scope, key, starState))
                Box(modifier = Modifier.height(height = 20.dp))
                // The 8.dp content padding insets only the first and last items, not the gaps
                // between them.
                LazyRow(modifier = Modifier.fillMaxWidth(),
                    state = rowState,
                    contentPadding = PaddingValues(
                        start = 8.dp,
                        end = 8.dp
                    ),
                    content = StickerRowLambda(stickers, scope, pagerState, titles, rowSpacing, onSelect))
            }
        }
    }
}
