/*
 * Holds one reusable composable lambda for row content that draws a Text reading Connect, through
 * a private RowScope extension.
 */
package com.bratelio.sticker.moudle.stickers.wa

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@SuppressLint("ComposableNaming")
object ConnectLabelLambda {

    val instance: @Composable RowScope.() -> Unit = {
        drawConnectLabel()
    }

    @Composable
    private fun RowScope.drawConnectLabel() {
        Text(text = "Connect")
    }
}
