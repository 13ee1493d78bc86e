/*
 * Shows a centred column for an empty search result: an image, a 20 dp gap, then a grey 14 sp hint
 * line in a semibold font. Everything is laid out with no state or callbacks, so the only input is
 * the modifier the caller passes for size and placement.
 */
package com.bratelio.sticker.moudle.search.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratetia.textsticker.R

@Composable
@Preview
fun SearchEmptyContent(modifier: Modifier = Modifier) {
    // Only the Column gets the caller's modifier; the children use fresh Modifiers, so outside
    // sizing never reaches the image or text.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Passing null as the content description marks the image as decorative for accessibility
        // services.
        Image(
            painterResource(id = R.drawable.main_search_all_pack_icon_no_results),
            null,
            modifier = Modifier.wrapContentSize()
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = stringResource(id = com.yalantis.ucrop.R.string.please_try_another_words),
            color = Color(0xFF999999),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(com.calrolin.uikit.R.font.opensans_semibold))
        )
    }
}
