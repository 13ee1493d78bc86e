/*
 * Compose Modifier helpers: a sliding tab indicator, a coloured drop shadow drawn behind the
 * content, and a click handler without a ripple. Each helper is built with composed, so the state
 * it remembers belongs to the place where it is used.
 */
package com.bratelio.sticker.utils.extensions

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.ownTabIndicatorOffset(
    currentTabPosition: TabPosition,
    width: Dp = currentTabPosition.width
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        name = "tabIndicatorOffset"
        value = currentTabPosition
    }
) {
    // Animates the indicator's left edge toward the selected tab over 250 ms, so a tab change
    // slides the indicator across.
    val indicatorOffset by animateDpAsState(
        targetValue = currentTabPosition.left,
        animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing)
    )
    // Fills the row width and anchors at bottom start, so the x offset is measured from the row's
    // left edge.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset + (currentTabPosition.width - width) / 2)
        .requiredWidth(width)
}


fun Modifier.coloredShadow(
    color: Color,
    alpha: Float = 0.2f,
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 20.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
) = composed {

    val shadowColor = color.copy(alpha = alpha).toArgb()
    // The fill uses the same colour at zero alpha, so only the shadow layer shows.
    val transparent = color.copy(alpha = 0f).toArgb()

    // The drawing lambda is rebuilt only when one of these keys changes.
    val shadowDrawer = remember<DrawScope.() -> Unit>(transparent, blurRadius, offsetX, offsetY, shadowColor, cornerRadius) {
        {
            drawIntoCanvas { canvas ->
                val paint = Paint()

                paint.asFrameworkPaint().apply {
                    this.color = transparent
                    // The framework paint's shadow layer draws a blur of blurRadius in
                    // shadowColor, shifted by offsetX and offsetY.
                    setShadowLayer(
                        blurRadius.toPx(),
                        offsetX.toPx(),
                        offsetY.toPx(),
                        shadowColor
                    )
                }

                // The rounded rectangle covers the whole component size, using the same corner
                // radius on both axes.
                canvas.drawRoundRect(
                    0f,
                    0f,
                    size.width,
                    size.height,
                    cornerRadius.toPx(),
                    cornerRadius.toPx(),
                    paint
                )
            }
        }
    }

    drawBehind(shadowDrawer)
}

fun Modifier.noRippleClickable(
    onClick: () -> Unit
): Modifier = composed {
    // A null indication removes the ripple, and the remembered interaction source survives
    // recomposition.
    clickable(
        indication = null,
        interactionSource = remember { MutableInteractionSource() }
    ) {
        onClick()
    }
}
