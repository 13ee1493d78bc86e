/*
 * Wraps a PagerState as a () -> Int that reads currentPage fresh on each call.
 */
package com.bratelio.sticker.moudle.main.mine.favorite

import com.google.accompanist.pager.PagerState

private class CurrentPageGetter(private val state: PagerState) : () -> Int {
    override fun invoke(): Int {
        return state.currentPage
    }
}
