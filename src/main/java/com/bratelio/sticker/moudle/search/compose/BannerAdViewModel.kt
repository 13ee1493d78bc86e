package com.bratelio.sticker.moudle.search.compose

/**
 * The banner slot's model of the Compose screens is the one in utils.compose; this name is the
 * one the bookmark sheet imports.
 */
typealias BannerAdViewModel = com.bratelio.sticker.utils.compose.BannerAdViewModel
