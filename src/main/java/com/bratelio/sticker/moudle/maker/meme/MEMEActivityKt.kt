/*
 * Ad placement identifier shared by the activity and banner renderer.
 */
package com.bratelio.sticker.moudle.maker.meme

internal const val PID = "meb1"
