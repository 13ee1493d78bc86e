package com.bratelio.sticker.moudle.search.compose

/**
 * Creates the BannerAdViewModel of one ad placement; see utils.compose.BannerAdFactory.
 */
typealias BannerAdFactory = com.bratelio.sticker.utils.compose.BannerAdFactory
