/*
 * Continues publicCollection once the remote bookmark request returns. On success it marks the
 * collection online locally and uploads all its sticker ids, with PublicSuccessCallback reporting
 * the end. On failure the caller receives false with the collection.
 */
package com.calrolin.collection

import com.calrolin.common.appertizers.Logger

internal class PublicCollectionCallback(
    private val collection: Collection,
    private val callback: ((Boolean, Collection?) -> Unit)?
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            CollectionManagerImpl.dbPublicSuccessCollection(collection.name)
            Logger.d(
                "CollectionManager",
                "API : request add api : ${collection.id} -> ${collection.stickers.map { it.id }}"
            )
            CollectionProxy.BookmarkApiHelper_addStickers(
                collection.id,
                collection.stickers.map { it.id },
                PublicSuccessCallback(callback, collection)
            )
        } else {
            callback?.invoke(false, collection)
        }
    }

}
