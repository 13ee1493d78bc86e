/*
 * Keeps sticker collections in a local database through the DAO and mirrors searchable ones to a
 * remote bookmark service through CollectionProxy. Public entry points either open dialogs
 * (create, rename, select) or call the db helpers. Those helpers do the database work and then
 * notify registered listeners. Every @Synchronized member locks this one object, so database
 * changes and listener notifications are serialized, and listeners run while that lock is held.
 * Remote calls carry callback objects such as AddStickerAfterCreateCallback and
 * PublicCollectionCallback, which call back into dbPublicSuccessCollection.
 */
package com.calrolin.collection

import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.calrolin.collection.ui.CollectionCreateDialog
import com.calrolin.collection.ui.CollectionRenameDialog
import com.calrolin.collection.ui.CollectionSelectDialog
import com.calrolin.collection.ui.CollectionSuccessUtil
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.common.utils.TaskHelper
import java.util.UUID

internal object CollectionManagerImpl : CollectionManager() {

    /**
     * Resolved on first use from ObjectStore's context, so that context must be available before
     * any database call.
     */
    private val mDatabase: EntryDao by lazy { ObjectStore.getContext().run { CollectionsDatabase.getInstance(this).entryDao } }

    /**
     * Guarded by this object's monitor through the synchronized register, unregister and notify
     * methods.
     */
    private val listeners = mutableListOf<OnChangeListener>()

    /**
     * Each notify method calls the listeners in registration order on the calling thread while
     * holding the object lock.
     */
    @Synchronized
    private fun notifyCreateCollection(collection: Collection) {
        listeners.forEach { it.onCreate(collection) }
    }

    @Synchronized
    private fun notifyDeleteCollection(collection: Collection) {
        listeners.forEach { it.onDelete(collection) }
    }

    @Synchronized
    private fun notifyRenameCollection(from: String, collection: Collection) {
        listeners.forEach { it.onRename(from, collection) }
    }

    @Synchronized
    private fun notifyCollection(collection: Collection, stickers: List<Sticker>) {
        listeners.forEach { it.onCollection(collection, stickers) }
    }

    @Synchronized
    private fun notifyUnCollection(collection: Collection, stickers: List<Sticker>) {
        listeners.forEach { it.onUnCollection(collection, stickers) }
    }

    /**
     * A listener that is already present is not added again, so registering twice still yields one
     * callback per event.
     */
    @Synchronized
    override fun registerListener(listener: OnChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @Synchronized
    override fun unregisterListener(listener: OnChangeListener) {
        listeners.remove(listener)
    }

    override fun getCollection(name: String): Collection? {
        return mDatabase.getCollectionsByName(name).firstOrNull()?.toCollection()
    }

    /**
     * Order 0 or any unknown value keeps database order. Orders 2 and 3 rank by first position in
     * the name list, and names absent from it get -1 and come first. For example, list [B, A] with
     * collections A, B, C gives C, B, A for order 2 and A, B, C for order 3.
     */
    override fun getAllCollection(order: Int): List<Collection> {
        var collections = mDatabase.getCollections().map { it.toCollection() }
        when (order) {
            // reversed database order
            1 -> collections = collections.reversed()
            // ordered by the collection names of the collection stickers
            2 -> {
                val nameOrder = mDatabase.getCollectionStickers()
                collections = collections.sortedBy {
                    nameOrder.indexOf(it.name)
                }
            }
            // reversed order of the collection names of the collection stickers
            3 -> {
                val nameOrder = mDatabase.getCollectionStickers()
                collections = collections.sortedBy {
                    nameOrder.indexOf(it.name)
                }.reversed()
            }
        }
        return collections
    }

    /**
     * True when the sticker is linked to at least one collection matching sourceType, as found by
     * dbGetCollectionsByStickerAndSourceType.
     */
    override fun isCollectionSticker(
        stickerId: String,
        sourceType: Int,
        sourceValue: List<String>?
    ): Boolean {
        return dbGetCollectionsByStickerAndSourceType(stickerId, sourceType).isNotEmpty()
    }

    /**
     * Returns null when isCloneCollection already reports cloneId. Otherwise it creates a
     * non-searchable collection with source type 4 and cloneId as the source value, retrying with
     * numbered names when creation fails.
     */
    override fun cloneCollection(
        cloneId: String,
        collectionName: String,
        anim: Boolean,
        stickers: List<Sticker>
    ): Collection? {
        if (isCloneCollection(cloneId)) {
            return null
        }
        var collection = dbCreateCollection(
            collectionName,
            anim,
            false,
            4,
            cloneId
        )
        // Retries up to 100 suffixed names, e.g. Fav, then Fav (1) through Fav (100). If all 101
        // attempts fail, the clone returns null.
        var index = 0
        while (collection == null && index < 100) {
            index += 1
            collection = dbCreateCollection(
                "$collectionName ($index)",
                anim,
                false,
                4,
                cloneId
            )
        }
        if (collection == null) {
            return null
        }
        stickers.forEach {
            dbAddCollectionSticker(collection.name, it)
        }
        // Re-read after the stickers are added, because the created object was built with an empty
        // sticker list.
        return dbGetCollections(collection.name)
    }

    /**
     * Marks the collection public locally. A collection whose updateId is already true is reported
     * at once. Otherwise the remote bookmark is created first and PublicCollectionCallback
     * finishes the flow.
     */
    override fun publicCollection(name: String, callback: ((Boolean, Collection?) -> Unit)?) {
        val existingCollection = dbPublicCollection(name) ?: run {
            callback?.invoke(false, null)
            return
        }
        if (existingCollection.updateId) {
            callback?.invoke(true, existingCollection)
        } else {
            CollectionProxy.BookmarkApiHelper_createBookmark(
                existingCollection.id, existingCollection.name,
                PublicCollectionCallback(existingCollection, callback)
            )
        }
    }

    /**
     * The adapter reports success only when the dialog hands back a collection.
     */
    override fun createCollection(manager: FragmentManager, callback: ((Boolean, Collection?) -> Unit)?) {
        val dialog = CollectionCreateDialog()
        dialog.show(manager, null, CreateCollectionCallbackAdapter(callback));
    }

    override fun renameCollection(
        manager: FragmentManager,
        oldName: String,
        callback: ((Boolean, Collection?) -> Unit)?
    ) {
        val dialog = CollectionRenameDialog()
        dialog.show(manager, oldName, callback)
    }

    override fun renameCollection(oldName: String, newName: String): Collection? {
        return dbRenameCollection(oldName, newName)
    }

    override fun deleteCollection(name: String): Collection? {
        return dbDeleteCollection(name)
    }

    /**
     * There are three paths. With no matching collection, the create dialog opens with the
     * sticker. With processStyle 1, the select dialog opens with the collections already holding
     * the sticker passed as ones to remove. Any other style adds the sticker straight to the
     * top-ranked collection through CollectionSuccessUtil.
     */
    override fun collectionSticker(
        manager: FragmentManager,
        successParent: FrameLayout,
        processStyle: Int,
        sticker: Sticker,
        sourceType: Int,
        callback: ((Boolean, List<Collection>) -> Unit)?
    ) {
        // May create a default collection as a side effect; see dbGetPreCollectionList.
        val collections = dbGetPreCollectionList(sourceType, sticker, false)
        if (collections.isEmpty()) {
            val dialog = CollectionCreateDialog()
            dialog.setSticker(sticker)
            dialog.show(manager, null, CreateCollectionResultCallback(callback))
        } else {
            if (processStyle == 1) {
                val dialog = CollectionSelectDialog()
                dialog.setSourceType(sourceType)
                dialog.setSticker(sticker)
                dialog.setRequestApi(true)
                dialog.setNeedRemove(dbGetCollectionsByStickerAndSourceType(sticker.id, sourceType).map {
                    it.name
                })
                dialog.show(manager, callback)
            } else {
                val collection = collections.first()
                val successUtil = CollectionSuccessUtil()
                successUtil.show(
                    manager,
                    successParent,
                    sticker, collection.name, sourceType, SelectCollectionResultCallback(callback)
                )
            }
        }
    }

    /**
     * A null name picks the top-ranked matching collection, creating the default one if needed.
     * The result is the first collection the sticker was actually added to, or null.
     */
    override fun collectionSticker(name: String?, sourceType: Int, sticker: Sticker): Collection? {
        return if (name == null) {
            dbGetPreCollectionList(sourceType, sticker, false).firstOrNull()?.let {
                bdCollectionSticker(sticker, true, listOf(it.name))
            }
        } else {
            bdCollectionSticker(sticker, true, listOf(name))
        }?.firstOrNull()
    }

    override fun unCollectionSticker(id: String, collectionName: String?, sourceType: Int): List<Collection> {
        return dbUnCollectionSticker(id, collectionName, sourceType)
    }

    /**
     * True when any collection matches the source type, and also the value when one is given.
     */
    override fun hasSourceCollection(sourceType: Int, sourceValue: String?): Boolean {
        return if (sourceValue != null) {
            mDatabase.getCollectionsBySourceTypeAndValue(sourceType, sourceValue)
        } else {
            mDatabase.getCollectionsBySourceType(sourceType)
        }.isNotEmpty()
    }

    /**
     * Collections whose delete reports no row are dropped from the result.
     */
    override fun removeSourceCollection(sourceType: Int, sourceValue: String?): List<Collection> {
        return dbGetCollectionsBySourceTypeAndValue(sourceType, sourceValue).mapNotNull {
            dbDeleteCollection(it.name)
        }
    }

    @Synchronized
    internal fun dbGetCollections(collectionName: String): Collection? {
        return mDatabase.getCollectionsByName(collectionName).firstOrNull()?.toCollection()
    }

    /**
     * Maps bindAnim null to -1, true to 1 and false to 0. Any insert exception or zero result
     * returns null without notifying, which lets callers retry with another name. Listeners hear
     * onCreate only after a successful insert.
     */
    @Synchronized
    internal fun dbCreateCollection(
        name: String,
        bindAnim: Boolean?,
        allowSearch: Boolean,
        sourceType: Int,
        sourceValue: String? = ""
    ): Collection? {
        val entryCollection = EntryCollection(
            UUID.randomUUID().toString(),
            name,
            if (bindAnim == null) -1 else if (bindAnim) 1 else 0,
            allowSearch,
            false,
            sourceType,
            sourceValue
        )
        try {
            return if (mDatabase.insertCollection(entryCollection) > 0) {
                entryCollection.toCollection(emptyList()).also {
                    notifyCreateCollection(it)
                }
            } else {
                null
            }
        } catch (ignored: Exception) {
            return null
        }
    }

    /**
     * Returns null when any collection already has the new name, including renaming a collection
     * to its own name, or when no row was updated. Listeners receive the old name together with
     * the re-read collection.
     */
    @Synchronized
    internal fun dbRenameCollection(oldCollectionName: String, newCollectionName: String): Collection? {
        mDatabase.getCollectionsByName(newCollectionName).firstOrNull()?.run {
            return null
        }
        if (mDatabase.updateCollectionName(oldCollectionName, newCollectionName) > 0) {
            return mDatabase.getCollectionsByName(newCollectionName).firstOrNull()?.toCollection()?.also {
                notifyRenameCollection(oldCollectionName, it)
            }
        } else {
            return null
        }
    }

    /**
     * The row is read before deleting, so listeners and the caller still receive the collection's
     * data once the row is gone.
     */
    @Synchronized
    internal fun dbDeleteCollection(name: String): Collection? {
        val entry = mDatabase.getCollectionsByName(name).firstOrNull() ?: return null
        val collection = entry.toCollection()
        if (mDatabase.deleteCollection(name) > 0) {
            notifyDeleteCollection(collection)
            return collection
        } else {
            return null
        }
    }

    /**
     * Null when the public update touches no row or the row cannot be re-read afterwards.
     */
    @Synchronized
    internal fun dbPublicCollection(collectionName: String): Collection? {
        if (mDatabase.publicCollection(collectionName) <= 0) {
            return null
        }
        return mDatabase.getCollectionsByName(collectionName).firstOrNull()?.toCollection()
    }

    @Synchronized
    internal fun dbPublicSuccessCollection(collectionName: String) {
        mDatabase.updateOnlineCollection(collectionName)
    }

    /**
     * Sticker rows are reordered to the link order. For example, links s2, s1 with rows returned
     * as s1, s2 give s2, s1.
     */
    @Synchronized
    internal fun dbGetStickers(collectionName: String): List<Sticker> {
        val ids = mDatabase.getCollectionStickersByCollection(collectionName).map { it.stickerId }
        return mDatabase.getStickers(ids).sortedBy {
            ids.indexOf(it.id)
        }.map { it.toSticker() }
    }

    /**
     * A null sourceValue falls back to matching on sourceType alone.
     */
    @Synchronized
    internal fun dbGetCollectionsBySourceTypeAndValue(
        sourceType: Int = Int.MAX_VALUE,
        sourceValue: String? = null
    ): List<Collection> {
        return sourceValue?.let { value ->
            mDatabase.getCollectionsBySourceTypeAndValue(sourceType, value).map { it.toCollection() }
        } ?: mDatabase.getCollectionsBySourceType(sourceType).map { it.toCollection() }
    }

    /**
     * Recording the operation is best effort, and any Throwable is swallowed. Each name is added
     * through dbAddCollectionSticker, and only successful adds are returned and announced with
     * onCollection. Then, for searchable collections only, a collection whose updateId is false is
     * first created remotely, with AddStickerAfterCreateCallback adding the sticker afterwards. A
     * collection whose updateId is true gets the sticker added directly.
     */
    @Synchronized
    internal fun bdCollectionSticker(
        sticker: Sticker,
        recordOperation: Boolean,
        names: List<String>
    ): List<Collection> {
        if (recordOperation) {
            try {
                Logger.d("CollectionManager", "API : record bookmark operation")
                CollectionProxy.StickerApiHelper_recordOperation_BOOKMARK(sticker)
            } catch (ignored: Throwable) {
            }
        }
        val collections = mutableListOf<Collection>()
        names.forEach { collectionName ->
            if (dbAddCollectionSticker(collectionName, sticker)) {
                dbGetCollections(collectionName)?.run {
                    collections.add(this)
                }
                mDatabase.getCollectionsByName(collectionName).firstOrNull()?.toCollection()?.run {
                    notifyCollection(this, listOf(sticker))
                }
            }
        }
        collections.filter {
            it.allowSearch
        }.forEach {
            if (!it.updateId) {
                Logger.d("CollectionManager", "API : request create api : ${it.id}")
                CollectionProxy.BookmarkApiHelper_createBookmark(
                    it.id, it.name,
                    AddStickerAfterCreateCallback(it, sticker)
                )
            } else {
                Logger.d("CollectionManager", "API : request add api : ${it.id} -> ${sticker.id}")
                CollectionProxy.BookmarkApiHelper_addStickers(
                    it.id,
                    listOf(sticker.id),
                    null
                )
            }
        }
        return collections
    }

    /**
     * With a name, only that collection's link to the sticker is removed. Without one, every link
     * whose collection matches sourceType is removed. Collections are reported and announced once
     * per removed link, and the sticker row itself stays.
     */
    @Synchronized
    fun dbUnCollectionSticker(
        stickerId: String,
        collectionName: String?,
        sourceType: Int,
        requestApi: Boolean = true
    ): List<Collection> {
        val collectionStickers = mutableListOf<EntryCollectionSticker>()
        if (collectionName != null) {
            collectionStickers.addAll(
                mDatabase.getCollectionStickers(
                    collectionName,
                    stickerId
                )
            )
            mDatabase.deleteCollectionSticker(collectionName, stickerId)
        } else {
            mDatabase.getCollectionStickersBySticker(stickerId).filter {
                mDatabase.getCollectionsByNameAndSourceType(it.collectionName, sourceType).isNotEmpty()
            }.forEach {
                collectionStickers.add(it)
                mDatabase.deleteCollectionSticker(it.collectionName, it.stickerId)
            }
        }
        // Loaded after the unlinking; the sticker table is not touched here, so the row is still
        // available for the listeners.
        val stickers = mDatabase.getStickers(listOf(stickerId)).map { it.toSticker() }
        return mutableListOf<Collection>().also { result ->
            collectionStickers.mapNotNull {
                mDatabase.getCollectionsByName(it.collectionName).firstOrNull()?.toCollection()
            }.forEach {
                result.add(it)
                notifyUnCollection(it, stickers)
            }
        }.also {
            // Remote deletes are grouped per collection with distinct ids, so links (A, s1), (A,
            // s1) send one request, A -> [s1]. Only searchable collections are sent, each through
            // TaskHelper.exec, and the result is discarded by NoOpBooleanCallback.
            if (requestApi) {
                collectionStickers.groupBy {
                    it.collectionName
                }.mapValues { beans ->
                    beans.value.map {
                        it.stickerId
                    }.distinct()
                }.forEach { entry ->
                    TaskHelper.exec {
                        mDatabase.getCollectionsByName(entry.key).firstOrNull {
                            it.allowSearch
                        }?.run {
                            Logger.d("CollectionManager", "API : request delete api -> ${this.id}")
                            CollectionProxy.BookmarkApiHelper_deleteStickers(
                                this.id,
                                entry.value,
                                NoOpBooleanCallback
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when three conditions hold: the collection's bind update touches a row, no
     * stored sticker with this id has a different anim, and the collection's anim is -1 or equals
     * the sticker's. The sticker and the link are each written as an update, with an insert only
     * when the update touches no row.
     */
    @Synchronized
    private fun dbAddCollectionSticker(collectionName: String, sticker: Sticker): Boolean {
        if (mDatabase.updateBindCollection(collectionName, sticker.anim) > 0) {
            mDatabase.getStickers(listOf(sticker.id)).run {
                if (any { it.anim != sticker.anim }) {
                    return false
                }
            }
            if (mDatabase.updateSticker(sticker.toEntrySticker()) <= 0) {
                mDatabase.insertSticker(sticker.toEntrySticker())
            }
            mDatabase.getCollectionsByName(collectionName).firstOrNull()?.run {
                if (this.anim == -1 || this.anim == sticker.anim) { //必须是空收藏夹，或者同anim
                    if (mDatabase.updateCollectionSticker(EntryCollectionSticker(name, sticker.id)) <= 0) {
                        mDatabase.insertCollectionSticker(EntryCollectionSticker(name, sticker.id))
                    }
                    return true
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * Returns one entry per distinct collection name linked to the sticker, kept only when a
     * collection of that name matches sourceType. The default Int.MAX_VALUE is passed to the query
     * as is.
     */
    @Synchronized
    internal fun dbGetCollectionsByStickerAndSourceType(
        stickerId: String,
        sourceType: Int = Int.MAX_VALUE,
        sourceValue: String? = null
    ): List<Collection> {
        return mutableListOf<Collection>().apply {
            mDatabase.getCollectionStickersBySticker(stickerId).map {
                it.collectionName
            }.distinct().forEach {
                val collection: Collection? = if (sourceValue != null) {
                    mDatabase.getCollectionsByNameAndSourceType(it, sourceType).firstOrNull()?.toCollection()
                } else {
                    null
                }
                (collection ?: mDatabase.getCollectionsByNameAndSourceType(it, sourceType).firstOrNull()?.toCollection())?.run {
                    add(this)
                }
            }
        }
    }

    /**
     * Candidates are the collections returned for the sticker's anim value together with -1. They
     * are ranked by reversed position in the name list, so later names come first and unlisted
     * ones come last.
     */
    @Synchronized
    fun dbGetPreCollectionList(
        sourceType: Int,
        sticker: Sticker,
        orderByCreate: Boolean
    ): List<Collection> {
        val names = if (orderByCreate) {
            mDatabase.getCollections().map { it.name }
        } else {
            mDatabase.getCollectionStickers()
        }
        val collections = if (sticker.anim == 1) {
            mDatabase.getCollectionsByAnim(1, -1)
        } else {
            mDatabase.getCollectionsByAnim(0, -1)
        }
        // Keeps a collection when all its sourceType bits are within the requested ones. For
        // example, requested 5 keeps sourceType 1 and 4 but not 2.
        val filted = collections.filter { (it.sourceType and sourceType) == it.sourceType }.sortedBy {
            names.indexOf(it.name)
        }.reversed()
        // With no candidate, a searchable default collection with source type 1 is created, but
        // only when bit 1 of sourceType is set. Creation retries numbered names up to 100 times,
        // and the list holds the new collection or is empty.
        if (filted.isEmpty()) {
            val collectionName = if (sticker.anim == 1) {
                ObjectStore.getContext().getString(R.string._lib_collection_liked_anim_sticker)
            } else {
                ObjectStore.getContext().getString(R.string._lib_collection_liked_static_stickers)
            }
            if ((sourceType and 1) != 1) {
                return emptyList()
            }
            var collection =
                dbCreateCollection(
                    collectionName,
                    sticker.anim == 1,
                    true,
                    1
                )
            var index = 0
            while (collection == null && index < 100) {
                index += 1
                collection =
                    dbCreateCollection(
                        "$collectionName ($index)",
                        sticker.anim == 1,
                        true,
                        1
                    )
            }
            try {
                return mutableListOf<Collection>().apply {
                    collection?.run {
                        add(this)
                    }
                }
            } catch (ignored: Exception) {
            }
            return emptyList()
        } else {
            return filted.map {
                it.toCollection()
            }
        }
    }
}
