package com.bratelio.sticker.moudle.main.mine.v3

/**
 * File-private, so it does not clash with the TAG in MineV3Fragment.kt.
 */
private const val TAG = "MineV3ViewModel"
