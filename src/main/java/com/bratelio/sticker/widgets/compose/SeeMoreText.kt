/*
 * Shows a string cut to a character count with an ellipsis, and lays a "See More" label over its
 * bottom end that reveals the whole string when tapped. The remembered count is the only state:
 * the tap raises it to the full length, which ends trimming and removes the label.
 */
package com.bratelio.sticker.widgets.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun SeeMoreText(
    modifier: Modifier = Modifier,
    text: String?,
    initialCount: Int = 50,
) {
    // Null or blank text returns before any state is remembered, so nothing is drawn.
    if (text.isNullOrBlank()) return

    // Remembered without a key, so a later change to initialCount does not reset it.
    var state by remember { mutableStateOf(initialCount) }
    val textState = text

    // With 60 characters and a count of 50, visibleCount is 50 and isTextTrim is true; with 30
    // characters, visibleCount is 30 and nothing is trimmed.
    val visibleCount = Math.min(textState.length, state)
    val isTextTrim = state < textState.length

    val visibleText: String = textState.substring(startIndex = 0, endIndex = visibleCount)

    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = modifier,
            text = when {
                isTextTrim -> "$visibleText..."
                else -> textState
            },
        )

        if (isTextTrim) {
            Text(
                modifier = Modifier
                    // Clickable without ripple indication
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // On recomposition isTextTrim becomes false, so the full text shows
                            // and this label disappears.
                            state = textState.length
                        }
                    }
                    .align(Alignment.BottomEnd),
                text = "See More",
            )
        }
    }
}

@Preview(widthDp = 200, heightDp = 200)
@Composable
fun previewSeeMoreText() {
    val text =
        "Jetpack Compose is Android’s modern toolkit for building native UI. It simplifies and accelerates UI development on Android. Quickly bring your app to life with less code, powerful tools, and intuitive Kotlin APIs.,Resources to accelerate your learning and adoption of Jetpack Compose."
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.height(200.dp)
    ) {
        // The default count of 50 applies, so the long sample string shows trimmed.
        SeeMoreText(text = text)
    }
}
