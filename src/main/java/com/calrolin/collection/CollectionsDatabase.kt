/*
 * Provides one shared Room database holding the collection, sticker and collection-sticker link
 * tables, reached through entryDao. getInstance builds it from the application context on the
 * first call, and later callers get the same object. Opening a version 1 file rebuilds the
 * collection table keyed by name and adds a source type derived from each old row.
 */
package com.calrolin.collection

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calrolin.common.lang.ObjectStore

/**
 * Because the version is 2, Room runs the 1-to-2 migration registered below when it opens an older
 * file.
 */
@Database(
    entities = [EntryCollection::class, EntrySticker::class, EntryCollectionSticker::class],
    version = 2
)
abstract class CollectionsDatabase : RoomDatabase() {
    abstract val entryDao: EntryDao
    companion object {
        @Volatile
        private var INSTANCE: CollectionsDatabase? = null
        fun getInstance(context: Context): CollectionsDatabase {
            // The unlocked check lets calls after creation skip synchronization, and Volatile
            // makes the assigned instance visible to other threads.
            if (INSTANCE == null) {
                synchronized(CollectionsDatabase::class) {
                    // INSTANCE is read again under the lock, so two threads that both pass the
                    // first check still build only one database.
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(
                            context.applicationContext,
                            CollectionsDatabase::class.java, "app_collection_database.db"
                    )
                            .allowMainThreadQueries()
                            .addMigrations(object :Migration(1,2) {
                                override fun migrate(database: SupportSQLiteDatabase) {
                                    database.execSQL("CREATE TABLE IF NOT EXISTS" +
                                            " `lib_entry_collection_new` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `anim` INTEGER NOT NULL," +
                                            " `allowSearch` INTEGER NOT NULL, `updateId` INTEGER NOT NULL, `sourceType` INTEGER NOT NULL," +
                                            " `sourceValue` TEXT, PRIMARY KEY(`name`))")
                                    // The names come from resources in the current locale. A row
                                    // whose name matches either string gets sourceType 1.
                                    // Otherwise a non-empty cloneId gives 4, and any other row
                                    // gets 2. cloneId is always copied to sourceValue.
                                    val likedAnimStickers = ObjectStore.getContext().getString(R.string._lib_collection_liked_anim_sticker)
                                    val likedStickers = ObjectStore.getContext().getString(R.string._lib_collection_liked_static_stickers)
                                    // The localized collection names are bound as arguments so quotes in them stay literal
                                    database.execSQL("INSERT INTO `lib_entry_collection_new` " +
                                            "(`id`, `name`, `anim`, `allowSearch`, `updateId`, `sourceType`, `sourceValue`) " +
                                            "SELECT `id`, `name`, `anim`, `allowSearch`, `updateId`, CASE " +
                                            "WHEN `name` in (?,?) THEN 1 " +
                                            "WHEN `cloneId` IS NOT NULL AND `cloneId` != '' THEN 4 " +
                                            "ELSE 2 " +
                                            "END, `cloneId` " +
                                            "FROM `lib_entry_collection`",
                                            arrayOf<Any?>(likedAnimStickers, likedStickers))
                                    // The old table is dropped first because the new table takes
                                    // its name in the rename.
                                    database.execSQL("DROP TABLE `lib_entry_collection`")
                                    database.execSQL("ALTER TABLE `lib_entry_collection_new` RENAME TO `lib_entry_collection`")
                                }

                            })
                            .build()
                }
            }
            // INSTANCE is non-null here because the block above assigns it whenever it was null.
            return INSTANCE!!
        }
    }
}
