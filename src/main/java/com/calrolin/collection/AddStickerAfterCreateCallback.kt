/*
 * Handles the result of creating a remote bookmark for a collection before a sticker is added. On
 * success it marks the collection online locally. Either way, it then requests adding the
 * sticker's id, with no callback.
 */
package com.calrolin.collection

import com.calrolin.common.appertizers.Logger

internal class AddStickerAfterCreateCallback(private val collection: Collection,
                                            private val sticker: Sticker) : (Boolean) -> Unit {

    override fun invoke(createSuccess: Boolean) {
        if (createSuccess) {
            CollectionManagerImpl.dbPublicSuccessCollection(collection.name)
        }
        Logger.d("CollectionManager", "API : request add api : ${collection.id} -> ${sticker.id}")
        CollectionProxy.BookmarkApiHelper_addStickers(
            collection.id,
            listOf(sticker.id),
            null
        )
    }

}
