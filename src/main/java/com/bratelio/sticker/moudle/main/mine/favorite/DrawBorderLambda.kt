/*
 * Draws the content first, then, if enabled, four lines tracing its edges in one fixed color, as a
 * function object over ContentDrawScope.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

private class DrawBorderLambda(
    private val showBorder: Boolean,
    private val strokeWidth: Float
) : (ContentDrawScope) -> Unit {
    /**
     * Invoking the object only forwards to drawBorder, so both routes draw the same thing.
     */
    override fun invoke(drawWithContent: ContentDrawScope) {
        drawBorder(drawWithContent)
    }

    fun drawBorder(drawWithContent: ContentDrawScope) {
        // Content is drawn first so the border lines paint over it, not under it.
        drawWithContent.drawContent()
        if (showBorder) {
            val borderColor = Color(0xFF008940)

            // Each line is centered on its edge, so half of the stroke width falls outside the
            // drawn size.
            drawWithContent.drawLine(
                color = borderColor,
                start = Offset(0f, 0f),
                end = Offset(drawWithContent.size.width, 0f),
                strokeWidth = strokeWidth
            )

            drawWithContent.drawLine(
                color = borderColor,
                start = Offset(drawWithContent.size.width, 0f),
                end = Offset(drawWithContent.size.width, drawWithContent.size.height),
                strokeWidth = strokeWidth
            )

            drawWithContent.drawLine(
                color = borderColor,
                start = Offset(0f, 0f),
                end = Offset(0f, drawWithContent.size.height),
                strokeWidth = strokeWidth
            )

            // The top, right, left and bottom lines together close the rectangle in one shared
            // color.
            drawWithContent.drawLine(
                color = borderColor,
                start = Offset(0f, drawWithContent.size.height),
                end = Offset(drawWithContent.size.width, drawWithContent.size.height),
                strokeWidth = strokeWidth
            )
        }
    }
}
