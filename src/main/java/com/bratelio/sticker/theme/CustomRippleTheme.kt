// RippleTheme is deprecated at error level in Compose Material 1.7; Theme.kt turns its fallback on.
@file:Suppress("DEPRECATION_ERROR")

package com.bratelio.sticker.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CustomRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = btnSelectableForeground

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.05f, 0.05f, 0.05f, 0.05f)
}
