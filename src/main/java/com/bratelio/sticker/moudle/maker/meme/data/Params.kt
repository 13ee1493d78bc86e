/*
 * Paging key that holds the page number to request, starting from 1.
 */
package com.bratelio.sticker.moudle.maker.meme.data

data class Params(val page: Int)
