/*
 * Draws the header of a photo album list: a bold album title, then a row with the user's avatar
 * and name. The title comes from the first photo in the shared photo list, and the avatar row
 * appears only when the user centre reports a logged-in user. Reading the State's value during
 * composition means that a change to the list makes the header recompose.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.calrolin.uc.UserCenter

/**
 * Keeps the State object itself rather than a copy of the list, so every read of state.value gets
 * the current photos.
 */
internal class ItemContent(state: State<List<GallaryPhotoData>>) {
    private val state = state

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun ItemContent(item: LazyItemScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // A 16dp spacer above the title.
            Box(modifier = Modifier.height(16.dp))
            // Only the first photo's album is shown. An empty list or a null album gives an empty
            // string, so the title line stays in the layout but shows no text.
            Text(
                text = state.value.firstOrNull()?.album?.toString() ?: "",
                modifier = Modifier.padding(horizontal = 20.dp),
                style = TextStyle(
                    color = Color(0xFF3D3D3D),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(700)
                )
            )

            // Both isLogin and a non-null user are needed. If either fails, the 4dp spacer and the
            // avatar row are left out and only the title is drawn.
            val user = UserCenter.getInstance().user
            if (UserCenter.getInstance().isLogin && user != null) {
                Box(modifier = Modifier.height(4.dp))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 20.dp)
                ) {
                    // FillBounds stretches the photo to the 24x24dp square. Clipping to a circle
                    // follows, and the 1dp light ring is drawn around the same circle.
                    GlideImage(
                        model = user.photoUrl,
                        contentDescription = "image description",
                        contentScale = ContentScale.FillBounds,
                        modifier = Modifier
                            .width(24.dp)
                            .height(24.dp)
                            .clip(

                                CircleShape
                            )
                            .border(1.dp, Color(0xFFF2F3F4), CircleShape)
                    )
                    // An 8dp gap between the avatar and the name.
                    Box(modifier = Modifier.width(8.dp))
                    // A null name shows as empty text, and the avatar stays in place.
                    Text(
                        text = user.name ?: "",
                        style = TextStyle(
                            color = Color(0xFF938F99),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(600)
                        )
                    )
                }
            }
        }
    }
}
