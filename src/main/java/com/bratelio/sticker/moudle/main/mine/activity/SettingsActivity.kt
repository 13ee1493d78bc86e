package com.bratelio.sticker.moudle.main.mine.activity

private const val TAG = "SettingsActivity"

/**
 * Public key; senders and readers must share this constant.
 */
const val UPDATE_USER_INFO = "UPDATE_USER_INFO"
