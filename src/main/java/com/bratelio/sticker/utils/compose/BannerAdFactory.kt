/*
 * Supplies a BannerAdViewModel built with the given AdInfo, whatever ViewModel class the provider
 * asks for.
 */
package com.bratelio.sticker.utils.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bratelio.sticker.ads.pojo.AdInfo

class BannerAdFactory(val adInfo: AdInfo) : ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BannerAdViewModel(adInfo) as T
    }
}
