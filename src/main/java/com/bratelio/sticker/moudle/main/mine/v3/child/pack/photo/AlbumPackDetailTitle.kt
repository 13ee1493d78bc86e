package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dratetia.textsticker.R

/**
 * Bold display face of the album pack page's headings. The tree ships no Inter Display font, so
 * its bold weight is drawn with the bundled Open Sans Bold.
 */
internal val fontInterDisplayBold = FontFamily(Font(R.font.opensans_bold, FontWeight.Bold))

/**
 * Title of the album pack page's top bar.
 */
@Composable
internal fun AlbumPackDetailTitle() {
    Text(
        text = stringResource(R.string.album_pack_detail_title),
        style = TextStyle(
            color = Color(0xFF1C1B1F),
            fontSize = 18.sp,
            fontFamily = fontInterDisplayBold,
            fontWeight = FontWeight.W700
        )
    )
}
