/*
 * Loads a banner ad through AdManager and exposes the result to the UI as a StateFlow.
 * loadBannerAd registers the listener. A successful load stores the wrapper and emits Success. An
 * impression starts preloading, and a non-final failure schedules an auto-refresh. pauseAd
 * unregisters the listener, and onCleared destroys the held ad and the view stored under "adview".
 */
package com.bratelio.sticker.utils.compose

import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bratelio.sticker.ads.AdManager
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.ads.base.AdRender
import com.bratelio.sticker.ads.listener.AdLoadException
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener
import com.bratelio.sticker.ads.pojo.AdInfo
import com.bratelio.sticker.ads.pojo.AdWrapper
import com.bratelio.sticker.ads.utils.AdViewUtils
import com.bratelio.sticker.http.WeakReferenceHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BannerAdViewModel(val adInfo: AdInfo) : ViewModel() {

    private var adWrapper: AdWrapper? = null
    val bannerAdState: MutableStateFlow<BannerAdUIState> = MutableStateFlow(BannerAdUIState.Init)
    /**
     * Callers put the ad container under the "adview" key, and onCleared destroys whatever that
     * key still holds.
     */
    var adRootRef = WeakReferenceHashMap<String, ViewGroup>()
    override fun onCleared() {
        AdRender.destroy(adWrapper)
        AdViewUtils.destroy(adRootRef["adview"])
        super.onCleared()
    }

    private val bannerAdListener = object : SimpleAdListener() {

        override fun onAdImpression(adWrapper: AdWrapper) {
            AdManager.getInstance().startPreload(adInfo)
        }

        override fun onAdLoadFailed(adInfo: AdInfo, isFinal: Boolean, e: AdLoadException) {
            // A final failure stops retries; otherwise autoRefresh is called with 2000 and the
            // configured refresh interval.
            if (isFinal) return
            AdManager.getInstance()
                .autoRefresh(adInfo, 2000, AdConfig.getAdRefreshInterval())
        }

        override fun onAdLoadSucc(adInfo: AdInfo, adWrapper: AdWrapper, isCache: Boolean) {
            // Runs on Main so the field write and the emit happen on the main thread, whatever
            // thread the listener was called on.
            viewModelScope.launch(Dispatchers.Main) {
                this@BannerAdViewModel.adWrapper = adWrapper
                bannerAdState.emit(BannerAdUIState.Success(adWrapper, System.currentTimeMillis()))
            }
        }
    }

    fun loadBannerAd() {
        AdManager.getInstance().startLoad(adInfo, bannerAdListener)
    }

    fun pauseAd() {
        AdManager.getInstance().unregistListner(bannerAdListener)
    }
}
