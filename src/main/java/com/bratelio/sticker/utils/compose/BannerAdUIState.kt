/*
 * UI states for a banner slot: nothing loaded yet, or a loaded ad with its delivery time.
 */
package com.bratelio.sticker.utils.compose

import com.bratelio.sticker.ads.pojo.AdWrapper

sealed class BannerAdUIState {
    object Init : BannerAdUIState()
    class Success(val adWrapper: AdWrapper, val preTime: Long) : BannerAdUIState()
}
