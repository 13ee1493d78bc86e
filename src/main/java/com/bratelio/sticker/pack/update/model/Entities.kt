/*
 * Integer type tags for the selection item kinds; all four values are distinct.
 */
package com.bratelio.sticker.pack.update.model

const val TYPE_ITEM = 512

const val TYPE_RECOMMEND = 256

const val TYPE_ADD = 128

const val TYPE_DOWNLOADING = 1024
