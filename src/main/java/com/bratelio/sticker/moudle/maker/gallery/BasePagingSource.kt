/*
 * Paging source base that lets successive loads reuse the same page key.
 */
package com.bratelio.sticker.moudle.maker.gallery

import androidx.paging.PagingSource

abstract class BasePagingSource<T : Any, C : Any> : PagingSource<T, C>() {
    override val keyReuseSupported: Boolean
        get() = true
}
