package com.bratelio.sticker.base

/**
 * Each value is the same as its constant's name.
 */
const val LOGIN_RETURN_MINE_TAG = "LOGIN_RETURN_MINE_TAG"
const val UPDATE_USER_INFO = "UPDATE_USER_INFO"
