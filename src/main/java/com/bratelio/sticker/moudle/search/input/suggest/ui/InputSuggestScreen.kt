/*
 * Shows a list of input suggestions in which each row has an icon and the suggested word, with the
 * part that matches the typed text drawn in grey. InputSuggestScreen collects the view model's
 * words state and turns each pair into an InputSuggestItem. Tapping a row passes that row's
 * suggested word up through onClick. InputSuggestItemPre renders a single row from preview
 * parameters.
 */
package com.bratelio.sticker.moudle.search.input.suggest.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bratelio.sticker.moudle.search.input.suggest.InputSuggestViewModel
import com.dratetia.textsticker.R
import com.calrolin.uikit.R as UiKitR

/**
 * Row for one suggestion. The whole column is clickable and reports suggestWord, not the typed
 * text. A 1dp divider follows the text row.
 */
@Composable
fun InputSuggestItem(currentWord: String, suggestWord: String, onClick: (String) -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                onClick(suggestWord)
            },
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 0.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The empty string is the content description, so the icon has no spoken label.
            Image(painter = painterResource(id = R.drawable.icon_input_suggest), "",
                modifier = Modifier
                    .size(14.dp))
            Text(text = buildAnnotatedString {
                // This is a case-sensitive search for the first occurrence only. For example,
                // currentWord "cat" in suggestWord "bobcats" gives index 3, which renders "bob"
                // dark, "cat" grey and "s" dark. An empty currentWord gives index 0, so the grey
                // span is empty and the whole word lands in the dark suffix.
                val index = suggestWord.indexOf(currentWord)
                // With no match, the suggestion is drawn entirely in the dark colour.
                if (index == -1) {
                    withStyle(SpanStyle(color = Color(0xFF322F37))) {
                        append(suggestWord)
                    }
                } else {
                    withStyle(SpanStyle(color = Color(0xFF322F37))) {
                        append(suggestWord.substring(0, index))
                    }
                    withStyle(style = SpanStyle(color = Color(0xFF999999))) {
                        append(currentWord)
                    }
                    withStyle(SpanStyle(color = Color(0xFF322F37))) {
                        // The suffix is empty when the match ends the word.
                        append(suggestWord.substring(index + currentWord.length, suggestWord.length))
                    }
                }
            },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(
                        start = 12.dp,
                        top = 12.dp,
                        end = 0.dp,
                        bottom = 12.dp,
                    ),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(UiKitR.font.opensans_semibold)),
                textAlign = TextAlign.Start,
            )
        }
        // Padding comes before background, so the grey divider line is inset 12dp from each side.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .padding(horizontal = 12.dp, vertical = 0.dp)
            .background(Color(0xFFF2F3F4))
        )
    }
}

@Composable
@Preview(showBackground = true)
fun InputSuggestItemPre(
    @PreviewParameter(ParamsProvider::class) prewData: PreviewData
) {
    // The preview passes an empty click handler, so taps do nothing.
    InputSuggestItem(prewData.currentWord, prewData.suggestWord) {}
}

@Composable
fun InputSuggestScreen(
    modifier: Modifier = Modifier,
    viewModel: InputSuggestViewModel,
    onClick: (String) -> Unit = {}
) {
    // Collecting the view model's state flow recomposes the list whenever the words change.
    val words = viewModel.words.collectAsState()
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // Keys combine each entry's position and hashCode, so they stay unique even when entries
        // repeat.
        items(count = words.value.size,
            key = { "$it-${words.value[it].hashCode()}" },
            contentType = { "item" }
        ) {
            // The first element of each pair is used as the typed text and the second as the
            // suggestion.
            val (w1, w2) = words.value[it]
            // Forwards the tapped suggestion to the screen's onClick.
            InputSuggestItem(w1, w2, { text -> onClick(text) })
        }
    }
}
