/*
 * Runs after share() has made the collection public. It looks up the collection by name and
 * fetches its online bookmark on IO. When the bookmark has a short id, it builds a share link. It
 * then opens the share dialog with the link, the short id and the first preview's thumbnail. Every
 * exit path dismisses the loading dialog that share() showed.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.collection

import android.text.TextUtils
import com.calrolin.collection.CollectionManager
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment
import com.bratelio.sticker.moudle.dialogs.StickerDetailShareDialogFragment
import com.bratelio.sticker.pojo.OnlineBookmarkSticker
import com.bratelio.sticker.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MineCollectionDetailActivity.ShareBookmark() {
    val collection = name?.let { CollectionManager.getInstance().getCollection(it) }
    val id = collection?.id ?: ""
    if (TextUtils.isEmpty(id)) {
        ToastUtils.shortShow(
            ObjectStore.getContext(),
            "Failed to share"
        )
        LoadingWithTitleFragment.dismissLoading(supportFragmentManager)
        return
    }
    // A collection whose updateId is false cannot be shared, even when it has an id.
    if (collection != null && !collection.updateId) {
        ToastUtils.shortShow(
            ObjectStore.getContext(),
            "Failed to share"
        )
        LoadingWithTitleFragment.dismissLoading(supportFragmentManager)
        return
    }
    // A null bookmark means the fetch failed, and the user sees the same failure toast.
    val bookmark = withContext(Dispatchers.IO) { LoadBookmarkInfo(id) }
    if (bookmark == null) {
        LoadingWithTitleFragment.dismissLoading(supportFragmentManager)
        ToastUtils.shortShow(
            ObjectStore.getContext(),
            "Failed to share"
        )
        return
    }
    val shortId = bookmark.shortId ?: ""
    // A blank short id gives an empty link and skips the link request.
    val link =
        if (shortId.isBlank()) "" else withContext(Dispatchers.IO) {
            GenerateBookmarkLink(id, shortId)
        }
    LoadingWithTitleFragment.dismissLoading(supportFragmentManager)
    // Uses the first preview, cast to OnlineBookmarkSticker. With no previews, the thumbnail is
    // empty.
    val thumbnail =
        if (bookmark.previews.isNotEmpty()) (bookmark.previews[0] as OnlineBookmarkSticker).thumbnail else ""

    StickerDetailShareDialogFragment.newInstance(link, shortId, thumbnail)
        .show(supportFragmentManager, "Bookmark")
}
