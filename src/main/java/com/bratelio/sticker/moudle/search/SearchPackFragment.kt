/*
 * Declares the file-private argument key named keyword.
 */
package com.bratelio.sticker.moudle.search

private const val ARG_PARAM1 = "keyword"
