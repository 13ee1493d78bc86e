package com.bratelio.sticker.moudle.search.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The banner slot for the placement entrance, drawn by utils.compose.ComposeAdBanner with the
 * given model. While playing, the slot loads the ad on resume and pauses it on pause; otherwise
 * the caller drives loadBannerAd and pauseAd itself.
 */
@Composable
fun ComposeAdBanner(
    modifier: Modifier = Modifier,
    entrance: String,
    viewModel: BannerAdViewModel,
    playing: Boolean,
) {
    com.bratelio.sticker.utils.compose.ComposeAdBanner(
        modifier = modifier,
        pid = entrance,
        model = viewModel,
        skipLifecycle = !playing,
    )
}
