package com.bratelio.sticker.moudle.maker.result.pack

/**
 * Tag for this file's log messages.
 */
private const val TAG = "SaveToPackF"

const val KEY_CREATED_NEW_PACK_SET = "key_created_new_pack_set"
