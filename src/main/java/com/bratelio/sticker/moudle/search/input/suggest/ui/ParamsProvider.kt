/*
 * Feeds sample pairs to Compose previews: three PreviewData values, each with current text "Te"
 * and a suggestion that varies in letter case or in where that text appears.
 */
package com.bratelio.sticker.moudle.search.input.suggest.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class ParamsProvider : PreviewParameterProvider<PreviewData> {

    override val values: Sequence<PreviewData>
        get() = sequenceOf(
            PreviewData("Te", "Test"),
            PreviewData("Te", "TEst"),
            PreviewData("Te", "sETest")
        )

}
