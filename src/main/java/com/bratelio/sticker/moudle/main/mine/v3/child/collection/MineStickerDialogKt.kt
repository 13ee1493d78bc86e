/*
 * Declares a log tag private to this file and a public list-key constant.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

private const val TAG = "MineStickerDialog"
const val MINE_STICKER_LIST_KEY = "MINE_STICKER_LIST_KEY"
