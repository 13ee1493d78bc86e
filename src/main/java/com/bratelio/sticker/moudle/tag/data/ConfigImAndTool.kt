/*
 * Declares only a file-private tag string for log calls.
 */
package com.bratelio.sticker.moudle.tag.data

private const val TAG = "ConfigImAndTool"
