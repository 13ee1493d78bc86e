/*
 * Material shape set used by StickerAppTheme: small and medium corners rounded by 4 dp, large
 * corners square.
 */
package com.bratelio.sticker.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)
