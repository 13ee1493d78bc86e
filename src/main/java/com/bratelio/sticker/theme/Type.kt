/*
 * Sets the Material typography, with only body1 customized as 16 sp normal weight in the default
 * font, and defines two font families loaded from the roboto_black and roboto_bold font resources.
 */
package com.bratelio.sticker.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.yalantis.ucrop.R

val Typography = Typography(
    body1 = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        fontFamily = FontFamily.Default
    )
)

val Roboto = FontFamily(
    Font(
        R.font.roboto_black
    )
)
val RobotoBold = FontFamily(
    Font(
        R.font.roboto_bold
    )
)
