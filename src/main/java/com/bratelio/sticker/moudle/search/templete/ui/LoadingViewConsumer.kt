package com.bratelio.sticker.moudle.search.templete.ui

import com.calrolin.uikit.widget.loading.LoadingView

class LoadingViewConsumer {
    // The loading view needs no updates after creation
    fun acceptLoadingView(it:LoadingView){}
    companion object {
        /**
         * This shared instance is passed by method reference as AndroidView's update callback.
         */
        val instance  = LoadingViewConsumer()
    }
}
