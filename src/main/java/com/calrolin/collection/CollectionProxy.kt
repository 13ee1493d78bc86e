/*
 * Routes bookmark and sticker operations from this module to an implementation supplied at
 * runtime. The companion holds one registered CollectionProxy, and each static helper forwards its
 * arguments to it unchanged. Until init is called, every helper call is dropped: completion
 * callbacks are never invoked and getDefaultProcess returns 0.
 */
package com.calrolin.collection

interface CollectionProxy {

    fun getDefaultProcess(): Int

    fun BookmarkApiHelper_createBookmark(onlineId: String, name: String, completion: ((Boolean) -> Unit)? )

    fun BookmarkApiHelper_addStickers(onlineId :String, stickerIds: List<String>, completion: ((Boolean) -> Unit)?)
    fun BookmarkApiHelper_deleteStickers(onlineId: String, stickerIds: List<String>, completion: ((Boolean) -> Unit)?)

    fun StickerApiHelper_recordOperation_BOOKMARK(sticker: Sticker)

    companion object {
        // Holds the one shared implementation; a later init call replaces the earlier one.
        private var sInterfaceToImpl: CollectionProxy? = null

        fun BookmarkApiHelper_createBookmark(onlineId: String, name: String,
                                             completion: ((Boolean) -> Unit)? ) {
            sInterfaceToImpl?.BookmarkApiHelper_createBookmark(onlineId, name, completion)
        }

        fun BookmarkApiHelper_addStickers(onlineId :String, stickerIds: List<String>,
                                          completion: ((Boolean) -> Unit)?) {
            sInterfaceToImpl?.BookmarkApiHelper_addStickers(
                    onlineId, stickerIds, completion)
        }

        fun BookmarkApiHelper_deleteStickers(onlineId: String, stickerIds: List<String>,
                                             completion: ((Boolean) -> Unit)?) {
            sInterfaceToImpl?.BookmarkApiHelper_deleteStickers(onlineId, stickerIds, completion)
        }

        fun StickerApiHelper_recordOperation_BOOKMARK(sticker: Sticker) {
            sInterfaceToImpl?.StickerApiHelper_recordOperation_BOOKMARK(sticker)
        }

        fun getDefaultProcess(): Int {
            return sInterfaceToImpl?.getDefaultProcess() ?: 0
        }

        // Internal, so only code in this module can register the implementation.
        internal fun init(impl: CollectionProxy) {
            sInterfaceToImpl = impl
        }

    }
}
