/*
 * Declares every query this module runs against the three tables. Room generates the
 * implementation, and each method runs synchronously on the calling thread.
 */
package com.calrolin.collection

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface EntryDao {

    @Query("SELECT * FROM lib_entry_collection")
    fun getCollections(): List<EntryCollection>

    @Query("SELECT * FROM lib_entry_collection where name = :collectionName")
    fun getCollectionsByName(collectionName: String): List<EntryCollection>

    /**
     * Matches rows whose sourceType bits all lie inside the mask. With mask 6, types 2, 4 and 6
     * match, 1 does not, and a row with type 0 matches any mask.
     */
    @Query("SELECT * FROM lib_entry_collection where sourceType & :sourceType = sourceType")
    fun getCollectionsBySourceType(sourceType: Int): List<EntryCollection>

    @Query("SELECT * FROM lib_entry_collection where sourceType & :sourceType = sourceType and sourceValue = :sourceValue")
    fun getCollectionsBySourceTypeAndValue(sourceType: Int, sourceValue: String): List<EntryCollection>

    @Query("SELECT * FROM lib_entry_collection where name = :collectionName and sourceType & :sourceType = sourceType")
    fun getCollectionsByNameAndSourceType(collectionName: String, sourceType: Int): List<EntryCollection>

    @Query("SELECT * FROM lib_entry_collection where anim = :bindAnim or anim = :unbindAnim")
    fun getCollectionsByAnim(bindAnim: Int, unbindAnim: Int): List<EntryCollection>

    /**
     * Returns the number of renamed rows; links in lib_entry_collection_sticker follow through the
     * cascading foreign key declared on EntryCollectionSticker.
     */
    @Query("UPDATE lib_entry_collection set name = :newCollectionName where name = :oldCollectionName")
    fun updateCollectionName(oldCollectionName: String, newCollectionName: String): Int

    @Query("UPDATE lib_entry_collection set allowSearch = 1 where name = :collectionName")
    fun publicCollection(collectionName: String): Int

    @Query("UPDATE lib_entry_collection set updateId = 1 where name = :collectionName")
    fun updateOnlineCollection(collectionName: String): Int

    /**
     * Sets anim only if it is still -1 or already equal to stickerAnim, so a collection cannot be
     * switched to a different value. The returned count is 0 when the name is missing or the anim
     * differs.
     */
    @Query("UPDATE lib_entry_collection set anim = :stickerAnim where name = :collectionName and (anim = -1 or anim = :stickerAnim)")
    fun updateBindCollection(collectionName: String, stickerAnim: Int): Int

    @Query("DELETE FROM lib_entry_collection where name = :collectionName")
    fun deleteCollection(collectionName: String): Int

    /**
     * Uses the default abort strategy, so inserting an existing name throws; returns the new row
     * id.
     */
    @Insert
    fun insertCollection(entry: EntryCollection): Long

    /**
     * An empty ids list matches no rows.
     */
    @Query("SELECT * FROM lib_entry_sticker where id in (:ids)")
    fun getStickers(ids: List<String>): List<EntrySticker>

    @Insert
    fun insertSticker(sticker: EntrySticker)

    @Update
    fun updateSticker(sticker: EntrySticker): Int

    /**
     * The pair must be new, because the pair is the primary key and the default strategy aborts on
     * duplicates.
     */
    @Insert
    fun insertCollectionSticker(entry: EntryCollectionSticker)

    @Update
    fun updateCollectionSticker(entry: EntryCollectionSticker): Int

    @Query("SELECT * FROM lib_entry_collection_sticker where collectionName = :collectionName and stickerId = :stickerId order by collectionTime")
    fun getCollectionStickers(collectionName: String, stickerId: String): List<EntryCollectionSticker>

    @Query("SELECT * FROM lib_entry_collection_sticker where collectionName = :collectionName order by collectionTime")
    fun getCollectionStickersByCollection(collectionName: String): List<EntryCollectionSticker>

    @Query("SELECT * FROM lib_entry_collection_sticker where stickerId = :stickerId order by collectionTime")
    fun getCollectionStickersBySticker(stickerId: String): List<EntryCollectionSticker>

    /**
     * Lists each collection name that holds at least one sticker, once.
     */
    @Query("SELECT collectionName FROM lib_entry_collection_sticker group by collectionName order by collectionTime asc")
    fun getCollectionStickers(): List<String>

    /**
     * Returns 0 when the pair does not exist.
     */
    @Query("DELETE FROM lib_entry_collection_sticker where collectionName = :collectionName and stickerId = :stickerId ")
    fun deleteCollectionSticker(collectionName: String, stickerId: String): Int

}
