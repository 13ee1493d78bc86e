/*
 * Room database holding the sticker and pack tables at schema version 1, with one DAO exposed for
 * both.
 */
package com.bratelio.sticker.moudle.main.mine.v3.data

import androidx.room.Database
import androidx.room.RoomDatabase
import com.bratelio.sticker.moudle.main.mine.v3.data.pack.MineLocalPack
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineLocalSticker

@Database(
    entities = [MineLocalSticker::class, MineLocalPack::class],
    version = 1,
)
abstract class LocalDatabase : RoomDatabase() {
    abstract val entryDao: EntryDao
}
