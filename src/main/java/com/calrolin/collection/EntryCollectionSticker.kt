/*
 * Links a sticker to a collection, one row per pair, stamped with the time the row was created.
 * Renaming or deleting a collection or sticker cascades to these rows, and the index on stickerId
 * serves lookups by sticker.
 */
package com.calrolin.collection

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Keep
@Entity(tableName = "lib_entry_collection_sticker",
        primaryKeys = ["collectionName", "stickerId"],
        indices = [Index("stickerId")],
        foreignKeys = [
            ForeignKey(entity = EntryCollection::class, parentColumns = ["name"], childColumns = ["collectionName"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE),
            ForeignKey(entity = EntrySticker::class, parentColumns = ["id"], childColumns = ["stickerId"], onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)
        ]
)
data class EntryCollectionSticker(
        val collectionName: String,
        val stickerId: String,
        val collectionTime: Long = System.currentTimeMillis()
)
