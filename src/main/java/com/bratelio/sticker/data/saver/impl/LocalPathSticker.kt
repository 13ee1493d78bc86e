/*
 * Describes a sticker by a file path and an id that serves as its save key.
 */
package com.bratelio.sticker.data.saver.impl

abstract class LocalPathSticker {
    abstract val path: String
    abstract val id: String
}
