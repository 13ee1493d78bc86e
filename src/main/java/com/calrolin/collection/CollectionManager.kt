/*
 * Defines the public contract for saving stickers into named collections and removing them, and
 * for creating, renaming, deleting, publishing and listing collections. Implementers supply the
 * abstract members; the concrete overloads only fill in defaults and forward, so all behaviour
 * lives in the implementation. Missing arguments for saving a sticker become
 * CollectionProxy.getDefaultProcess(), SOURCE_TYPE_ALL and a null callback. The companion returns
 * the shared CollectionManagerImpl object and forwards setup to CollectionProxy. It also holds the
 * source masks, order codes and process styles the parameters expect.
 */
package com.calrolin.collection

import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager

abstract class CollectionManager {

    /*** ---------------------------override outside---------------------------
     * 获取收藏
     */
    abstract fun getCollection(name: String): Collection?

    abstract fun unCollectionSticker(
        id: String,
        collectionName: String? = null,
        sourceType: Int
    ): List<Collection>

    abstract fun deleteCollection(name: String): Collection?

    abstract fun createCollection(manager: FragmentManager, callback: ((Boolean, Collection?) -> Unit)? = null)
    /**
     * This variant returns its result directly, while the FragmentManager overload below reports
     * through a callback instead.
     */
    abstract fun renameCollection(
        oldName: String,
        newName: String
    ): Collection?

    abstract fun renameCollection(
        manager: FragmentManager,
        oldName: String,
        callback: ((Boolean, Collection?) -> Unit)? = null
    )
    abstract fun publicCollection(name: String, callback: ((Boolean, Collection?) -> Unit)? = null)
    abstract fun registerListener(listener: OnChangeListener)
    abstract fun unregisterListener(listener: OnChangeListener)

    /**
     * Takes one of the ORDER_BY_ codes 0 to 3, and callers that omit it get creation order.
     */
    abstract fun getAllCollection(order: Int = ORDER_BY_CREATE): List<Collection>

    /**
     * The shorter overloads pass emptyList() here, never null, so a null list comes only from
     * direct callers.
     */
    abstract fun isCollectionSticker(stickerId: String, source: Int, list: List<String>?): Boolean
    abstract fun hasSourceCollection(sourceType: Int, sourceValue: String?): Boolean
    /**
     * Returns the affected collections, and unCloneCollection hands this result back unchanged.
     */
    abstract fun removeSourceCollection(sourceType: Int, sourceValue: String?): List<Collection>
    abstract fun collectionSticker(name: String?, sourceType: Int, sticker: Sticker): Collection?
    abstract fun cloneCollection(
        cloneId: String,
        collectionName: String,
        anim: Boolean,
        stickers: List<Sticker>
    ): Collection?

    abstract fun collectionSticker(
        manager: FragmentManager,
        successParent: FrameLayout,
        processStyle: Int,
        sticker: Sticker,
        sourceType: Int,
        callback: ((Boolean, List<Collection>) -> Unit)? = null
    )

    /**
     * Listeners are added with registerListener and removed with unregisterListener; each method
     * reports one kind of change.
     */
    interface OnChangeListener {

        fun onCollection(collection: Collection, stickers: List<Sticker>)
        fun onUnCollection(collection: Collection, stickers: List<Sticker>)

        fun onCreate(collection: Collection)
        fun onDelete(collection: Collection)
        // oldCollectionName is passed alongside collection so a listener can find what it stored
        // under the previous name.
        fun onRename(oldCollectionName: String, collection: Collection)
    }
    /*---------------------------over outside---------------------------*/

    fun collectionSticker(
        manager: FragmentManager,
        successParent: FrameLayout,
        sticker: Sticker
    ) {
        // Fills both defaults, the process style from CollectionProxy and every source type, and
        // passes no callback.
        collectionSticker(
            manager,
            successParent,
            CollectionProxy.getDefaultProcess(),
            sticker,
            SOURCE_TYPE_ALL,
            null
        )
    }

    /**
     * With only manager, parent and sticker, Kotlin prefers the overload above because it needs no
     * default argument, so this one is reached only when a callback is given.
     */
    fun collectionSticker(
        manager: FragmentManager,
        successParent: FrameLayout,
        sticker: Sticker,
        callback: ((Boolean, List<Collection>) -> Unit)? = null
    ) {
        collectionSticker(
            manager,
            successParent,
            CollectionProxy.getDefaultProcess(),
            sticker,
            SOURCE_TYPE_ALL,
            callback
        )
    }

    /**
     * Its twin further down takes the same types, and only the position of the Int tells them
     * apart. Before the sticker, the Int is a process style; after it, the Int is a source type.
     */
    fun collectionSticker(
        manager: FragmentManager,
        successParent: FrameLayout,
        processStyle: Int,
        sticker: Sticker
    ) {
        collectionSticker(
            manager,
            successParent,
            processStyle,
            sticker,
            SOURCE_TYPE_ALL,
            null
        )
    }

    /**
     * Here the Int follows the sticker, so it is read as a source type and the process style comes
     * from CollectionProxy.
     */
    fun collectionSticker(
        manager: FragmentManager,
        successParent: FrameLayout,
        sticker: Sticker,
        sourceType: Int
    ) {
        collectionSticker(
            manager,
            successParent,
            CollectionProxy.getDefaultProcess(),
            sticker,
            sourceType,
            null
        )
    }

    /**
     * A call that gives a sourceType but no callback resolves to the overload above, which needs
     * no default, so this one serves calls with a callback.
     */
    fun collectionSticker(
        manager: FragmentManager,
        successParent: FrameLayout,
        sticker: Sticker,
        sourceType: Int,
        callback: ((Boolean, List<Collection>) -> Unit)? = null
    ) {
        collectionSticker(
            manager,
            successParent,
            CollectionProxy.getDefaultProcess(),
            sticker,
            sourceType,
            callback
        )
    }

    /**
     * Keeps SOURCE_TYPE_ALL and places the callback last.
     */
    fun collectionSticker(
        manager: FragmentManager,
        successParent: FrameLayout,
        processStyle: Int,
        sticker: Sticker,
        callback: ((Boolean, List<Collection>) -> Unit)? = null
    ) {
        collectionSticker(
            manager,
            successParent,
            processStyle,
            sticker,
            SOURCE_TYPE_ALL,
            callback
        )
    }

    fun collectionSticker(
        manager: FragmentManager,
        successParent: FrameLayout,
        processStyle: Int,
        sticker: Sticker,
        sourceType: Int
    ) {
        collectionSticker(
            manager,
            successParent,
            processStyle,
            sticker,
            sourceType,
            null
        )
    }

    fun isCollectionSticker(stickerId: String): Boolean {
        return isCollectionSticker(stickerId, SOURCE_TYPE_ALL)
    }

    /**
     * sourceType is a bit mask over DEFAULT 1, CREATE 2 and CLONE 4. ALL is Int.MAX_VALUE with
     * every low bit set, and each NOT_ constant is ALL minus one bit. For example, NOT_CLONE and
     * CLONE gives 0, while NOT_CLONE and CREATE gives 2.
     */
    fun isCollectionSticker(stickerId: String, sourceType: Int): Boolean {
        // Passes an empty list as the third argument, not null.
        return isCollectionSticker(stickerId, sourceType, emptyList())
    }

    /**
     * Asks hasSourceCollection about source type 4, using the clone ID as the source value.
     */
    fun isCloneCollection(cloneId: String): Boolean {
        return hasSourceCollection(SOURCE_TYPE_CLONE, cloneId)
    }

    /**
     * Returns whatever removeSourceCollection reports for that clone source.
     */
    fun unCloneCollection(cloneId: String): List<Collection> {
        return removeSourceCollection(SOURCE_TYPE_CLONE, cloneId)
    }

    fun unCollectionSticker(id: String): List<Collection> {
        return unCollectionSticker(id, null, SOURCE_TYPE_ALL)
    }

    /**
     * A one-argument call resolves to the overload above, so this one serves calls that pass
     * collectionName.
     */
    fun unCollectionSticker(id: String, collectionName: String? = null): List<Collection> {
        return unCollectionSticker(id, collectionName, SOURCE_TYPE_ALL)
    }

    /**
     * Chosen over the previous overload by the second argument's type: an Int is a source type,
     * and a String? is a collection name.
     */
    fun unCollectionSticker(id: String, sourceType: Int): List<Collection> {
        return unCollectionSticker(id, null, sourceType)
    }

    /**
     * Like the renameCollection and publicCollection shortcuts below, this passes a null callback,
     * so the caller gets no result notice.
     */
    fun createCollection(manager: FragmentManager) {
        createCollection(manager, null)
    }

    fun renameCollection(
        manager: FragmentManager,
        oldName: String,
    ) {
        renameCollection(manager, oldName, null)
    }

    fun publicCollection(name: String) {
        publicCollection(name, null)
    }

    /*------util------*/
    companion object {
        const val TAG = "CollectionManager"

        /*---------------------------标注来源---------------------------*/
        // default sticker
        const val SOURCE_TYPE_DEFAULT = 1
        // created sticker
        const val SOURCE_TYPE_CREATE = 2
        // cloned sticker
        const val SOURCE_TYPE_CLONE = 4

        // 非 default sticker
        const val SOURCE_TYPE_NOT_DEFAULT = Int.MAX_VALUE - 1

        // 非 created sticker
        const val SOURCE_TYPE_NOT_CREATE = Int.MAX_VALUE - 2
        // 非 cloned sticker
        const val SOURCE_TYPE_NOT_CLONE = Int.MAX_VALUE - 4

        // 所有来源
        const val SOURCE_TYPE_ALL = Int.MAX_VALUE

        /*---------------------------排序类型---------------------------*/
        // 通过创建集合的时间排序
        const val ORDER_BY_CREATE = 0
        /**
         * Reverses ORDER_BY_CREATE; the four codes 0 to 3 are the values getAllCollection takes.
         */
        const val ORDER_BY_CREATE_DESC = 1
        // 按收藏排序
        const val ORDER_BY_COLLECTION = 2
        // 按收藏倒序
        const val ORDER_BY_COLLECTION_DESC = 3

        /*---------------------------点击时的处理风格---------------------------*/
        // 使用默认收藏，没有就新建
        const val PROCESS_DEFAULT_OR_CREATE = 0

        // 选择收藏，没有就新建
        const val PROCESS_SELECT_OR_CREATE = 1

        /*---------------------------------------util---------------------------------------*/
        @JvmStatic
        fun getInstance(): CollectionManager {
            // Returns the CollectionManagerImpl object itself, so every caller shares one
            // instance.
            return CollectionManagerImpl
        }

        @JvmStatic
        fun init(collectionProxy: CollectionProxy) {
            // getDefaultProcess, which the overloads above use, is read from CollectionProxy, and
            // this is where that proxy is set.
            CollectionProxy.init(collectionProxy)
        }
    }
}
