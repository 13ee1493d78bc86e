/*
 * File-private constants for the upload paths and the 15000 ms timeout.
 */
package com.bratelio.sticker.moudle.main.mine.helper

private const val TAG = "UserInfoApiHelper"

private const val UPLOAD_AVATAR = "/r/u/users/{userId}/uploadAvatar"

private const val UPLOAD_BG = "/r/u/users/{userId}/uploadBackground"

private const val UPLOAD_TIME_OUT = 15 * 1000L
