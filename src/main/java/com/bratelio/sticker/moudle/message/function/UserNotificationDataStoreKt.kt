/*
 * Declares file-private string constants: a log tag and two cache key names.
 */
package com.bratelio.sticker.moudle.message.function

private val TAG = "UesrNoti"

private val USER_MSG_FLAG = "USER_MSG_FLAG"
private val USER_MSG_IDS = "USER_MSG_IDS"
