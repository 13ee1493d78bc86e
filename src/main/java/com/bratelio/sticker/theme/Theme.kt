// LocalRippleTheme is deprecated at error level in Compose Material 1.7 and is read only with the fallback ripple.
@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.bratelio.sticker.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material.LocalUseFallbackRippleImplementation
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 * Both palettes set the same primary, variant and secondary colors, so they differ only in the
 * defaults darkColors and lightColors fill in for the other slots.
 */
private val DarkColorPalette = darkColors(
    primary = ColorAccent,
    primaryVariant = ColorAccentDarkMore,
    secondary = Teal200
)

private val LightColorPalette = lightColors(
    primary = ColorAccent,
    primaryVariant = ColorAccentDarkMore,
    secondary = Teal200
)

/**
 * Callers get the light palette unless they pass darkTheme as true; this function does not read
 * the system dark-mode setting.
 */
@Composable
fun StickerAppTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }
    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes
    ) {
        // Provided inside MaterialTheme, so for content these values take precedence over any
        // ripple locals that MaterialTheme itself provides.
        CompositionLocalProvider(
            LocalUseFallbackRippleImplementation provides true,
            LocalRippleTheme provides CustomRippleTheme, content = content
        )
    }
}
