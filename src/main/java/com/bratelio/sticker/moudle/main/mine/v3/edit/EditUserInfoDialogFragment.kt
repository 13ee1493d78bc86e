package com.bratelio.sticker.moudle.main.mine.v3.edit

const val RESULT_URI_KEY = "RESULT_KEY"
const val RESULT_FILE_KEY = "RESULT_FILE_KEY"
/**
 * Character limits for the name and website input fields.
 */
private const val NAME_MAX_INPUT_NUM = 20
private const val WEBSITE_MAX_INPUT_NUM = 100
private const val TAG = "EditUserInfo"
