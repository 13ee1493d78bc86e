/*
 * Holds a share page's title texts and the flags that show or hide the copy and short-id parts.
 */
package com.bratelio.sticker.moudle.share.entity

data class SharePageUiConfig(
    val pageTitle: String,
    val showCopy: Boolean,
    val showShortId: Boolean,
    val loadingTitle: String
)
