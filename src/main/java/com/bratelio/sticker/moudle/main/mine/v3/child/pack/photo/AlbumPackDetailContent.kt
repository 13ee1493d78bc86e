/*
 * Builds the scrolling body of an album pack detail screen from a list state, photo and pack
 * states, a view model, a coroutine scope, pager and sheet states, and an optional activity, all
 * given by the caller. From top to bottom, the list shows a header item, a titled grid of photo
 * rows, an optional titled list of related packs, and an end spacer. An add button and an ad
 * banner are stacked over the bottom edge of the list. Reading photos.value and packs.value inside
 * the list builder ties the item counts to those states. The add button passes the same activity,
 * model, scope and list state to add.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.dratetia.textsticker.R
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.utils.compose.ComposeAdBanner
import kotlinx.coroutines.CoroutineScope

class AlbumPackDetailContent(
    private val listState: LazyListState,
    private val photos: State<List<GallaryPhotoData>>,
    private val model: AlbumPackDetailViewModel,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val sheetState: ModalBottomSheetState,
    private val packs: State<List<OnlineStickerPack>>,
    private val activity: FragmentActivity?
) {
    /**
     * The argument is padding supplied by the caller. It is applied before fillMaxSize so all
     * content stays inside it.
     */
    @Composable
    operator fun invoke(it: PaddingValues) {
        // The Box stacks its children in order, so the bottom Column declared after the LazyColumn
        // is drawn on top of it.
        Box(
            modifier = Modifier
                .background(Color.White)
                .padding(it)
                .fillMaxSize()
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                item {
                    ItemContent(photos).ItemContent(this)
                }
                item {
                    Text(
                        text = stringResource(R.string.title_photo_in_pack_list), style = TextStyle(
                            color = colorResource(id = R.color.dark_black),
                            fontSize = 16.sp,
                            fontFamily = fontInterDisplayBold,
                            fontWeight = FontWeight.W700
                        ), modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 8.dp)
                    )
                }
                // Photos are shown three per row
                val count = if (photos.value.isNotEmpty()) {
                    // Rounds the row count up so a partial last row still gets an item. For
                    // example, 7 photos give 7 / 3 + 1 = 3 rows, 6 photos give exactly 2 rows, and
                    // an empty list gives 0 rows.
                    if (photos.value.size % 3 == 0) {
                        photos.value.size / 3
                    } else {
                        photos.value.size / 3 + 1
                    }
                } else 0
                // Each row item receives its own row index and the total row count, along with the
                // shared model, photo state, scope, pager and sheet states.
                items(count) {
                    PhotoRowContent(model, count, photos, scope, pagerState, sheetState)(this, it)
                }

                // The related-packs title and rows are only emitted when there is at least one
                // pack, so an empty list adds no header.
                if (packs.value.isNotEmpty()) {
                    item {
                        Text(
                            text = stringResource(R.string.title_related_packs), style = TextStyle(
                                color = colorResource(id = R.color.dark_black),
                                fontSize = 16.sp,
                                fontFamily = fontInterDisplayBold,
                                fontWeight = FontWeight.W700
                            ), modifier = Modifier.padding(16.dp, 8.dp)
                        )
                    }
                    // The pack list is read once so that each index handed out below and the list
                    // passed with it come from the same snapshot.
                    val list = packs.value
                    itemsIndexed(list) { index, _ ->
                        RelatedPackItemContent(list, activity)(this, index)
                    }
                }
                // Adds blank scroll space at the end of the list, because the button and banner
                // column is drawn over the list's bottom edge.
                item {
                    Spacer(modifier = Modifier.height(64.dp))
                }
            }
            // Pinned to the bottom centre of the Box, this column overlays the list instead of
            // taking space in it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AddButton(
                    modifier = Modifier.padding(bottom = 12.dp),
                    onClick = {
                        add(activity, model, scope, listState)
                    }
                )
                // The white background keeps list content from showing through behind the banner.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(Color.White)
                ) {
                    ComposeAdBanner(pid = "pdb1")
                }
            }
        }
    }
}
