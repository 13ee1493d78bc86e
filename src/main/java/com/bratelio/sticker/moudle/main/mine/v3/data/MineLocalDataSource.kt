/*
 * Keeps the app's locally created packs and stickers in a Room database and wraps each DAO call in
 * a lock on the database object. The database is built on first use through double-checked locking
 * on a volatile field, and it allows queries on the main thread. Each write then marks a change
 * through MineDataSource.Marked, and inserting a sticker also raises the Mine red-dot counters.
 */
package com.bratelio.sticker.moudle.main.mine.v3.data

import androidx.room.Room
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.helper.RedDotTool
import com.bratelio.sticker.moudle.main.mine.v3.data.pack.MineLocalPack
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineLocalSticker

object MineLocalDataSource {

    @Volatile
    private var DB_INSTANCE: LocalDatabase? = null

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * databases.
     */
    private val DB: LocalDatabase
        get() {
            if (DB_INSTANCE == null) {
                synchronized(LocalDatabase::class) {
                    if (DB_INSTANCE == null) DB_INSTANCE = Room.databaseBuilder(
                        ObjectStore.getContext().applicationContext,
                        LocalDatabase::class.java,
                        "app_local_database.db"
                    ).allowMainThreadQueries().build()
                }
            }
            return DB_INSTANCE!!
        }

    @JvmStatic
    fun getMineLocalPacks(): List<MineLocalPack> {
        // Reads and writes here all lock the same database instance, so DAO calls made through
        // this object run one at a time.
        return synchronized(DB) {
            return@synchronized DB.entryDao.getLocalPacks()
        }
    }

    @JvmStatic
    fun getMineLocalPackIds(): MutableList<String> {
        return getMineLocalPacks().map { it.id }.toMutableList()
    }

    @JvmStatic
    fun insertMineLocalPacks(pack: MineLocalPack) {
        synchronized(DB) {
            DB.entryDao.insertLocalPack(pack)
        }
        // The change mark is set after the lock is released, so it comes after the completed
        // write.
        MineDataSource.Marked.CreatePack.markChange()
    }

    @JvmStatic
    fun cleanMineLocalPacks() {
        synchronized(DB) {
            DB.entryDao.cleanLocalPack()
        }
        MineDataSource.Marked.CreatePack.markChange()
    }

    @JvmStatic
    fun deleteMineLocalPacks(packId: String) {
        synchronized(DB) {
            DB.entryDao.deleteLocalPack(packId)
        }
        MineDataSource.Marked.CreatePack.markChange()
    }

    @JvmStatic
    fun getMineLocalStickers(): List<MineLocalSticker> {
        return synchronized(DB) {
            return@synchronized DB.entryDao.getLocalStickers()
        }
    }

    @JvmStatic
    fun getMineLocalSticker(id: String): MineLocalSticker? {
        return synchronized(DB) {
            // The DAO returns a list for the id; only its first row is used, and an empty result
            // gives null.
            return@synchronized DB.entryDao.getLocalSticker(id).firstOrNull()
        }
    }

    @JvmStatic
    fun insertMineLocalStickers(sticker: MineLocalSticker) {
        synchronized(DB) {
            DB.entryDao.insertLocalSticker(sticker)
        }
        // Only sticker inserts raise the red-dot counters; deletes and clears leave them
        // unchanged.
        RedDotTool.increaseTabMine()
        RedDotTool.increaseNavMine()
        MineDataSource.Marked.CreateSticker.markChange()
    }

    @JvmStatic
    fun cleanMineLocalStickers() {
        synchronized(DB) {
            DB.entryDao.cleanLocalSticker()
        }
        MineDataSource.Marked.CreateSticker.markChange()
    }

    @JvmStatic
    fun deleteMineLocalStickers(stickerId: String) {
        synchronized(DB) {
            DB.entryDao.deleteLocalSticker(stickerId)
        }
        MineDataSource.Marked.CreateSticker.markChange()
    }

}
