/*
 * Draws a segmented tab bar in Compose: a bordered row of equal-width tabs with a translucent
 * green pill sliding beneath them. The pill's x position comes from the position flow plus the
 * fractional offset flow, so a pager's scroll progress can move it smoothly between tabs. Label
 * colour follows the separate selected flow. Tapping a tab emits its index into the position flow,
 * then calls onPosChange, both inside a coroutine. Only the names "Gallery", "Template" and
 * "Animated" render anything, yet every entry in tabs counts toward the width split.
 */
package com.bratelio.sticker.moudle.maker.kit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bratelio.sticker.moudle.flash.AutoResizeText
import com.bratelio.sticker.moudle.flash.FontSizeRange
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Preview
@Composable
fun PreviewSegmentTabRow() {
    // Uses every default: two tabs, with position, selection and offset all at zero.
    SegmentTabRow()
}

/**
 * positionFlow is both read, to place the indicator, and written by taps. selectedFlow and
 * offsetFlow are only read. offsetFlow is measured in tab widths, not dp.
 */
@Composable
fun SegmentTabRow(
    positionFlow: MutableStateFlow<Int> = MutableStateFlow(0),
    selectedFlow: MutableStateFlow<Int> = MutableStateFlow(0),
    offsetFlow: MutableStateFlow<Float> = MutableStateFlow(0f),
    tabs: List<String> = listOf("Template", "Gallery"),
    onPosChange: (Int) -> Unit = {}
) {
    // Remembered so the same Color instances survive recomposition. Grey is for idle labels, and
    // green marks the label whose index equals selected.
    val unselectedColor = remember { Color(0XFF605D66) }
    val selectedColor = remember { Color(0XFF1AD685) }
    val position by positionFlow.collectAsState()
    val offset by offsetFlow.collectAsState()
    // The scope is bound to this composition. Click handlers need it because MutableStateFlow.emit
    // is a suspend function.
    val scrollScope = rememberCoroutineScope()
    val selected by selectedFlow.collectAsState()

    BoxWithConstraints(
        modifier = Modifier
            .border(1.dp, Color(0XFFE2E2E2), RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .height(48.dp)
    ) {
        // The full width is split evenly across all entries. For example, a maxWidth of 360dp with
        // two tabs gives 180dp per tab.
        val tabWidth = maxWidth / tabs.size
        // The pill is 16dp narrower than its slot, leaving 8dp each side. This matches the 8dp
        // horizontal padding on each tab. With 180dp tabs, the pill is 164dp wide.
        val indicatorWidth = tabWidth - 16.dp
        // Sliding indicator that follows the current position plus the scroll offset
        Box(
            modifier = Modifier
                .size(tabWidth, 36.dp)
                .align(Alignment.CenterStart)
                .offset(x = tabWidth * position + tabWidth * offset)
        ) {
            // The outer slot is shifted by tabWidth × (position + offset). For example, position 1
            // with offset −0.25 on 180dp tabs gives 135dp, a quarter of the way back toward tab 0.
            // This inner box centres the pill in that slot.
            Box(modifier = Modifier
                .width(indicatorWidth)
                .height(36.dp)
                .align(Alignment.Center)
                .background(color = Color(0X261AD685), shape = RoundedCornerShape(12.dp))
            )
        }
        // Declared after the indicator, so within BoxWithConstraints it draws on top of the pill.
        // Each child takes weight 1f, so every rendered tab gets an equal share.
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The index comes from indexOf, so a name that appears twice always resolves to its
            // first position.
            tabs.forEach { tabName ->
                val index = tabs.indexOf(tabName)

                // Labels are matched by literal string. The text shown comes from string
                // resources, not from tabName itself.
                when(tabName) {
                    "Gallery"->Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .then(Modifier.padding(
                            start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp
                        ))
                            .composed {
                                // composed is used so that remember can run inside the modifier.
                                // Passing a null indication with its own interaction source
                                // removes the ripple.
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // positionFlow is updated before the callback runs. This
                                    // handler never writes selectedFlow, so label colours change
                                    // only when whoever owns that flow updates it.
                                    scrollScope.launch {
                                        positionFlow.emit(index)
                                        onPosChange(index)
                                    }
                                }
                            }
                    ) {
                        // The text shrinks anywhere from 14sp down to 1sp so it fits the padded
                        // box.
                        AutoResizeText(
                            stringResource(com.yalantis.ucrop.R.string.Gallery),
                            FontSizeRange(1.sp, 14.sp),
                            Modifier.align(Alignment.Center),
                            color = if (selected == index) {selectedColor} else unselectedColor,
                            style = TextStyle(fontFamily = FontFamily(Font(com.calrolin.uikit.R.font.opensans_semibold)), textAlign = TextAlign.Center)
                        )
                    }
                    "Template"->Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .then(Modifier.padding(
                            start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp
                        ))
                            .composed {
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Same ordering as the Gallery tab: emit the index first, then
                                    // notify the caller.
                                    scrollScope.launch {
                                        positionFlow.emit(index)
                                        onPosChange(index)
                                    }
                                }
                            }
                    ) {
                        AutoResizeText(
                            stringResource(com.yalantis.ucrop.R.string.Template),
                            FontSizeRange(1.sp, 14.sp),
                            Modifier.align(Alignment.Center),
                            color = if (selected == index) {selectedColor} else unselectedColor,
                            style = TextStyle(fontFamily = FontFamily(Font(com.calrolin.uikit.R.font.opensans_semibold)), textAlign = TextAlign.Center)
                        )
                    }

                    "Animated"->Row(
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp)
                            .composed {
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Same as the other tabs. The Row's padding is applied
                                    // directly rather than through then, with the same effect.
                                    scrollScope.launch {
                                        positionFlow.emit(index)
                                        onPosChange(index)
                                    }
                                }
                            },
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // A 16dp icon sits before the label. horizontalArrangement centres the
                        // icon and text together as a pair.
                        Image(
                            painter = painterResource(id = com.dratetia.textsticker.R.drawable.ic_tenor),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .align(Alignment.CenterVertically)
                        )
                        // The 4dp start padding separates the label from the icon. Both are
                        // centred vertically in the 36dp inner height.
                        AutoResizeText(
                            stringResource(com.yalantis.ucrop.R.string.animated),
                            FontSizeRange(1.sp, 14.sp),
                            Modifier
                                .padding(start = 4.dp)
                                .align(Alignment.CenterVertically),
                            color = if (selected == index) {selectedColor} else unselectedColor,
                            style = TextStyle(fontFamily = FontFamily(Font(com.calrolin.uikit.R.font.opensans_semibold)), textAlign = TextAlign.Center)
                        )
                    }
                }
            }
        }
    }
}
