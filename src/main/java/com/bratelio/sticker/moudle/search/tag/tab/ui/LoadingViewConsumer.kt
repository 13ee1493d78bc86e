package com.bratelio.sticker.moudle.search.tag.tab.ui

import com.calrolin.uikit.widget.loading.LoadingView

// The loading view needs no updates after creation.
internal object LoadingViewConsumer : (LoadingView) -> Unit {
    /**
     * A view that already exists keeps the colour it was created with.
     */
    override fun invoke(view: LoadingView) = Unit
}
