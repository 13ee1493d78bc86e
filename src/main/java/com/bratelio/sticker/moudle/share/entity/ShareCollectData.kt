/*
 * Pairs the name of the collecting page with a share event type string.
 */
package com.bratelio.sticker.moudle.share.entity

data class ShareCollectData(
    val collectPage: String,
    val shareEventType: String
)
