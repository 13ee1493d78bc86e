package com.bratelio.sticker.moudle.detail

/**
 * A negative sentinel, so it never matches a real count of zero or more.
 */
private const val PACK_COUNT_UNLIMIT = -1
