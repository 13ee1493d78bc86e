/*
 * Adapts FeedCommonFooterBinding.inflate to the three-argument function type that Compose's
 * AndroidViewBinding takes, so FooterCompose can pass one ready-made object.
 */
package com.bratelio.sticker.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dratetia.textsticker.databinding.FeedCommonFooterBinding

internal class FooterBindingInflater private constructor() :
    Function3<LayoutInflater, ViewGroup, Boolean, FeedCommonFooterBinding> {
    override operator fun invoke(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        attachedToParent: Boolean
    ): FeedCommonFooterBinding {
        return FeedCommonFooterBinding.inflate(layoutInflater, viewGroup, attachedToParent)
    }

    companion object {
        /**
         * Single shared instance; the private constructor leaves this as the only one.
         */
        val instance = FooterBindingInflater()
    }
}
