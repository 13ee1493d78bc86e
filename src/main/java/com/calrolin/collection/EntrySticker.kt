/*
 * Room row for one sticker, keyed by id and referenced by collection links.
 */
package com.calrolin.collection

import androidx.annotation.Keep
import androidx.room.Entity

@Keep
@Entity(tableName = "lib_entry_sticker", primaryKeys = ["id"])
data class EntrySticker(
        val id: String,
        val anim: Int,
        val thumbnail: String
)
