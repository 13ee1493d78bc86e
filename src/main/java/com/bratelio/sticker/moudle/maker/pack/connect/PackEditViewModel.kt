package com.bratelio.sticker.moudle.maker.pack.connect

const val KEY_MAKE_PACK_GALLERY_STICKERS = "KEY_MAKE_PACK_GALLERY_STICKERS"

const val KEY_MAKE_PACK_GALLERY_DELETE_STICKERS = "KEY_MAKE_PACK_GALLERY_DELETE_STICKERS"

/**
 * Codes 100, 101 and 102 run consecutively, each name with its own value.
 */
const val PACK_EDIT_ADD_TYPE: Int = 100

const val BIG_PACK_EDIT_ADD_TYPE: Int = 101

const val BIG_PACK_EDIT_FULL_LINE_BLANK: Int = 102
