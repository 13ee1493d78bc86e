/*
 * Stores a sticker's first-appear time and viewed flag in its extras. For any other type, marking
 * does nothing, the time reads 0 and viewed reads false.
 */
@file:JvmName("ItemViewObserverKt")

package com.bratelio.serverAnalysis.view

import com.bratelio.sticker.pojo.OnlineSticker

internal fun Any.markedFirstAppearTime() {
    (this as? OnlineSticker)?.extras?.putExtra("ONLINE_STICKER_EXTRA_FIRST_APPEAR_KEY", System.currentTimeMillis())
}

internal fun getFirstAppearTime(item: Any): Long {
    // 0 means never stamped, and trySendAppear then reports nothing.
    return (item as? OnlineSticker)?.extras?.getLongExtra("ONLINE_STICKER_EXTRA_FIRST_APPEAR_KEY", 0) ?: 0L
}

internal fun Any.isViewedItem(): Boolean = (this as? OnlineSticker)?.extras?.hasExtra("ONLINE_STICKER_EXTRA_VIEWED_KEY") ?: false

internal fun Any.markedViewedItem() {
    (this as? OnlineSticker)?.extras?.putExtra("ONLINE_STICKER_EXTRA_VIEWED_KEY", true)
}
