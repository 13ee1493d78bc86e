package com.bratelio.sticker.moudle.main.mine.v3

private const val TAG = "MineV2Fragment"


/**
 * Public, unlike the other constants here, so code outside this file can use the same value.
 */
const val LOGIN_RETURN_MINE_TAG = "LOGIN_RETURN_MINE_TAG"

private val PID = "mmb1"
