package com.bratelio.sticker.utils

/**
 * Property form of getStickerListDecoration() (ItemDecoration.kt); each read builds a new
 * decoration, so lists never share one.
 */
val stickerListDecoration: WithHorizontalSpaceItemDecoration
    get() = getStickerListDecoration()
