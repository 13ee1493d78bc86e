/*
 * Declares one string property implementers use to label their share source.
 */
package com.bratelio.sticker.moudle.share.portal

/**
 * 用于标记应用内部分享的来源
 */
interface SharePortal {
    val sharePortal: String
}
