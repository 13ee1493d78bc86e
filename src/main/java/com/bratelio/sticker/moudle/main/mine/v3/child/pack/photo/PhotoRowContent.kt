/*
 * Draws one row of a three-column photo grid inside a lazy list. Each call gets a row index, reads
 * up to three photos from the shared State list and draws each one as a rounded square tile.
 * Reading photos.value during composition makes the row recompose when that list changes. Every
 * tile, whether filled or empty, gets a PhotoClickAction that carries the row index, column
 * offset, pager state and bottom-sheet state. A LaunchedEffect also starts PackPreloadEffect for
 * the page.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the state shared by all rows of one page; only the row index changes between calls.
 */
class PhotoRowContent(
    private val viewModel: AlbumPackDetailViewModel,
    private val pageIndex: Int,
    private val photos: State<List<GallaryPhotoData>>,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val sheetState: ModalBottomSheetState,
) {
    /**
     * index is a row number, not a photo position: row 2 covers photos 6, 7 and 8.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // Keyed on Unit, the effect starts when this row enters composition and is cancelled when
        // it leaves; recomposing the row does not restart it.
        LaunchedEffect(Unit, block = PackPreloadEffect(viewModel, pageIndex))

        // The 1f weights split the width equally among the three tiles, after the 20dp side
        // padding and the two 19dp gaps are taken out.
        Row(
            modifier =
            Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(19.dp),
        ) {
            // Each row holds three photos; slots past the end of the list stay transparent.
            repeat(3) { columnIndex ->
                val photo = photos.value.getOrNull(index * 3 + columnIndex)
                // getOrNull gives null past the end of the list: with 7 photos, row 2 gets photo 6
                // and two nulls.
                val isEmpty = photo == null
                // aspectRatio(1f) keeps each weighted tile square. clip comes before background,
                // so the grey fill follows the 8dp corners. The click action is attached to empty
                // slots too, with data set to null.
                Box(
                    modifier =
                    Modifier
                        .weight(1f)
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(8.dp))
                        .background(if (isEmpty) Color.Transparent else Color(0xFFF7F7F7))
                        .clickable(
                            onClick =
                            PhotoClickAction(
                                data = photo,
                                scope = scope,
                                pagerState = pagerState,
                                index = index,
                                offset = columnIndex,
                                sheetState = sheetState,
                            ),
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Only a present photo draws an image, so an empty slot stays a blank
                    // transparent square.
                    photo?.run {
                        // The 12dp inner padding leaves a grey frame around the picture, and the
                        // 6dp clip rounds the image inside it.
                        GlideImage(
                            model = uri,
                            contentDescription = "image description",
                            modifier =
                            Modifier
                                .padding(12.dp)
                                .fillMaxSize()
                                .clip(RoundedCornerShape(6.dp)),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
    }
}
