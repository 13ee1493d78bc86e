/*
 * Room queries for the tables mine_local_pack and mine_local_sticker, each with read-all, insert,
 * delete-by-id and delete-all. Inserts return the new row id, and deletes return how many rows
 * were removed, so 0 means no row had that id. getLocalSticker returns a list for one id, and the
 * caller takes the first. Stickers can also be read by their anim column, which is passed as an
 * Int.
 */
package com.bratelio.sticker.moudle.main.mine.v3.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.bratelio.sticker.moudle.main.mine.v3.data.pack.MineLocalPack
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineLocalSticker

@Dao
interface EntryDao {
    @Query("SELECT * FROM mine_local_pack")
    fun getLocalPacks(): List<MineLocalPack>

    @Insert
    fun insertLocalPack(pack: MineLocalPack): Long

    @Query("DELETE FROM mine_local_pack")
    fun cleanLocalPack(): Int

    @Query("DELETE FROM mine_local_pack where id = :id")
    fun deleteLocalPack(id: String): Int

    @Query("SELECT * FROM mine_local_sticker")
    fun getLocalStickers(): List<MineLocalSticker>

    @Query("SELECT * FROM mine_local_sticker where anim = :bindAnim")
    fun getLocalStickersByAnim(bindAnim: Int): List<MineLocalSticker>

    @Query("SELECT * FROM mine_local_sticker where id = :id")
    fun getLocalSticker(id: String): List<MineLocalSticker>

    @Insert
    fun insertLocalSticker(sticker: MineLocalSticker): Long

    @Query("DELETE FROM mine_local_sticker")
    fun cleanLocalSticker(): Int

    @Query("DELETE FROM mine_local_sticker where id = :id")
    fun deleteLocalSticker(id: String): Int
}
