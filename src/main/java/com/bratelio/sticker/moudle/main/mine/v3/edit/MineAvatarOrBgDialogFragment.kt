package com.bratelio.sticker.moudle.main.mine.v3.edit

/**
 * File-private, so it does not clash with the other TAG constants.
 */
private const val TAG = "EditUserInfoPhoto"
