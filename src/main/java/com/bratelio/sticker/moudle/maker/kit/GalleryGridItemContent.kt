/*
 * Renders one cell of a paged lazy grid of gallery images. The class is itself a composable
 * function value taking the grid scope and an index, so it can be handed straight to a lazy grid
 * as item content. An item of type 0 that carries ScannerImageData becomes a square, rounded card
 * with column-dependent padding. An empty Uri with path "TakePhoto" marks a camera tile wired to
 * OpenCameraAction; any other image loads through Glide and uses CropAfterAdAction. Every other
 * item, null included, is drawn by AdItem.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.paging.compose.LazyPagingItems
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.dratetia.textsticker.R
import com.bratelio.sticker.utils.extensions.debouncedClickable

/**
 * The opt-in is required because GlideImage and placeholder belong to Glide's experimental Compose
 * API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
internal class GalleryGridItemContent(
    private val items: LazyPagingItems<BaseItem>,
    private val context: Context,
    private val activity: FragmentActivity?,
    private val fragment: KitMainCenterGalleryFragment?,
    private val onItemClick : ((ScannerImageData) -> Unit)?
) :
    @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyGridItemScope, index: Int) {
        // Indexing LazyPagingItems yields null for a slot whose page is not loaded yet, and the
        // access itself signals Paging to load around this index.
        val item = items[index]
        when {
            item != null && item.type == 0 -> {
                // The cast throws if a non-null payload is another type; only a null payload makes
                // the cell render nothing.
                val data = item.item as ScannerImageData? ?: return
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Horizontal padding depends on the item's column (index % 3)
                    val start = when(item.index?.rem(3)) {
                        // The column comes from item.index, not the grid index. Example:
                        // item.index 4 gives 4 % 3 = 1, so 12dp start. Columns 0 and 2 get 20dp
                        // outside and 4dp inside, so every column totals 24dp of padding and the
                        // cards keep equal widths. A null index gives 0dp.
                        0 -> 20.dp
                        1 -> 12.dp
                        2 -> 4.dp
                        else -> 0.dp
                    }
                    // This mirrors start, so the outer edges of the grid get 20dp and each gap
                    // between cards is 16dp.
                    val end = when(item.index?.rem(3)) {
                        0 -> 4.dp
                        1 -> 12.dp
                        2 -> 20.dp
                        else -> 0.dp
                    }
                    // The weight fills the row's width and aspectRatio(1f) then makes the card
                    // square. The clip rounds its corners to 8dp.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = start, top = 0.dp, end = end, bottom = 0.dp)
                            .weight(1f)
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(8.dp))
                            .debouncedClickable(
                                true,
                                onClick = if (data.uri == Uri.EMPTY && data.path == "TakePhoto") OpenCameraAction(fragment) else CropAfterAdAction(activity, fragment, onItemClick, data, context)
                            )
                    ) {
                        // This repeats the sentinel test used to pick the card's click action, so
                        // the two must change together.
                        if (data.uri == Uri.EMPTY && data.path == "TakePhoto") {
                            // This clickable is not debounced and takes taps inside the 4dp inset.
                            // The card's debounced handler only receives taps on the border.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(4.dp)
                                    .clickable(onClick = OpenCameraAction(fragment)),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Drawn first, so it is the backdrop; the camera icon below is
                                // centred over it.
                                Image(
                                    painter = painterResource(id = R.drawable.bg_gallery),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize()
                                )
                                Image(
                                    painter = painterResource(id = R.drawable.ic_take_photo),
                                    contentDescription = null,
                                    modifier = Modifier.align(Alignment.Center)
                                )
                            }
                        } else {
                            Box(modifier = Modifier.fillMaxSize()) {
                                // The light grey fill shows through wherever ContentScale.Fit
                                // leaves empty space around the image.
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(
                                            color = Color(0xFFF7F7F7),
                                            shape = RoundedCornerShape(8.dp)
                                        )
                                )

                                // Glide loads the Uri's string form and shows the new_sticker_bg
                                // colour until the image arrives.
                                GlideImage(
                                    model = data.uri.toString(),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxSize(),
                                    contentScale = ContentScale.Fit,
                                    loading = placeholder(R.color.new_sticker_bg)
                                )
                            }
                        }
                    }
                }

            }
            else -> {
                // This branch receives null (not yet loaded) items as well as every non-zero type.
                AdItem(item = item, context = context)
            }
        }
    }
}
