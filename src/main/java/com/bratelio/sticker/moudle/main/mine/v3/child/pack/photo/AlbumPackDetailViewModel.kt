/*
 * Loads up to 30 of the most recently modified JPEG, PNG or WebP images from one MediaStore
 * bucket, builds a sticker pack from them, and fetches related online packs. fetchDetail queries
 * on the IO dispatcher and publishes the rows to photosFlow. generatePack reads photosFlow.value,
 * so it has nothing to work with until fetchDetail has emitted. fetchRelateds wraps a
 * callback-based pack API in a callbackFlow and publishes the filtered result to relatedsFlow.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore

import androidx.core.graphics.get
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.calrolin.uc.UserCenter
import com.bratelio.sticker.data.UGCPackHelper
import com.bratelio.sticker.data.api.ApiCallback
import com.bratelio.sticker.data.api.http.PackApiHelper
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.helper.PackHelper
import com.bratelio.sticker.pack.StickerPackLoader
import com.bratelio.sticker.pojo.OnlineStickerPack
import com.bratelio.sticker.pojo.Sticker
import com.bratelio.sticker.pojo.StickerPack
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.CollectionUtils
import com.bratelio.sticker.utils.TextUtilsEx

import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.lastOrNull

class AlbumPackDetailViewModel : ViewModel() {
    companion object {
        const val TAG = "AlbumPack"
    }

    /**
     * Starts empty, so generatePack emits null if it is collected before fetchDetail finishes.
     */
    val photosFlow = MutableStateFlow<List<GallaryPhotoData>>(emptyList())
    val relatedsFlow = MutableStateFlow<List<OnlineStickerPack>>(emptyList())
    var expectIndex = -1

    fun fetchDetail(id: String) {
        viewModelScope.launch {
            // The ContentResolver query runs off the main thread, and the result is emitted back
            // in viewModelScope.
            val list = withContext(Dispatchers.IO) {
                fetchByAlbumId(id)
            }
            photosFlow.emit(list)
        }
    }

    private fun fetchByAlbumId(albumId: String): List<GallaryPhotoData> {
        val photos = mutableListOf<GallaryPhotoData>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )
        // The five ? placeholders are bound in order by mediaType: the bucket id first, then the
        // four MIME types, so the two arrays must stay aligned.
        val selection =
            "${MediaStore.Images.Media.BUCKET_ID} = ? AND (" + "${MediaStore.Files.FileColumns.MIME_TYPE} = ? OR " + "${MediaStore.Files.FileColumns.MIME_TYPE} = ? OR " + "${MediaStore.Files.FileColumns.MIME_TYPE} = ? OR " + "${MediaStore.Files.FileColumns.MIME_TYPE} = ?" + ")"
        val mediaType = arrayOf(
            albumId, "image/jpeg", "image/jpg",
            "image/png", "image/webp"
        )
        // Used only below API 30, where paging has to be appended to the ORDER BY text, e.g.
        // "date_modified desc limit 30 offset 0".
        val sortBy = "${MediaStore.Images.Media.DATE_MODIFIED} desc limit ${30} offset ${0}"
        val queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val context: Context = ObjectStore.getContext()
        // From API 30 onward, sort, limit and offset are passed as structured query arguments
        // instead of being embedded in the sort string.
        val cursor = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, mediaType)
                putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Images.Media.DATE_MODIFIED)
                )
                putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                putInt(ContentResolver.QUERY_ARG_LIMIT, 30)
                putInt(ContentResolver.QUERY_ARG_OFFSET, 0)
            }
            context.contentResolver.query(queryUri, projection, queryArgs, null)
        } else {
            context.contentResolver.query(queryUri, projection, selection, mediaType, sortBy)
        }
        // A null cursor leaves the list empty, and use closes the cursor even if the loop throws.
        cursor?.use {
            while (it.moveToNext()) {
                // A row that fails to read is skipped rather than ending the whole scan.
                runCatching {
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    val uri = ContentUris.withAppendedId(queryUri, id)
                    val width = it.getInt(it.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH))
                    val height = it.getInt(it.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT))
                    // This can be null, in which case generatePack falls back to the name "Pack
                    // 1".
                    val album = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    photos.add(GallaryPhotoData(id, uri, width, height, album))
                }
            }
        }
        return photos
    }

    /**
     * Emits exactly one value: null when photos or usable stickers fall outside 3..30, or the
     * saved pack otherwise.
     */
    fun generatePack(): Flow<StickerPack?> = flow{
        val photos = photosFlow.value
        if (photos.size < 3) {
            emit(null)
            return@flow
        }
        if (photos.size > 30) {
            emit(null)
            return@flow
        }
        val stickers = mutableListOf<Sticker>()
        val context: Context = ObjectStore.getContext()
        withContext(Dispatchers.IO) {
            // Glide's submit(...).get() blocks, which is why the loop runs on the IO dispatcher.
            // Any failure for one photo drops only that photo.
            photos.forEach { photo ->
                runCatching {
                    val bitmap = Glide.with(context).asBitmap().load(photo.uri).centerCrop()
                        .submit(512, 512).get()
                    // Images whose pixels all have alpha 0 are skipped, so they do not count
                    // toward the minimum of three stickers.
                    if (!isBitmapTransparent(bitmap)) {
                        ByteArrayOutputStream().use { ostream ->
                            BitmapUtils.compressBitmap(bitmap, ostream, 100f)
                            val byteArray = ostream.toByteArray()
                            // The name comes from the MD5 of the encoded bytes, e.g.
                            // "sticker_gallery_" plus 32 hex characters. Two photos that encode to
                            // identical bytes share one file, but both are still added to the
                            // list.
                            val fileName = "sticker_gallery_${md5(byteArray)}"
                            val file = File(context.filesDir, "$fileName.webp")
                            file.writeBytes(byteArray)
                            val sticker = Sticker("$fileName.webp", emptyList())
                            sticker.size = byteArray.size.toLong()
                            stickers.add(sticker)
                        }
                    }
                }
            }
        }
        // Checked again after filtering, e.g. 5 photos of which 3 fail or are transparent leaves 2
        // stickers and emits null.
        if (stickers.size < 3) {
            emit(null)
            return@flow
        }
        if (stickers.size > 30) {
            emit(null)
            return@flow
        }
        val packName = photos.firstOrNull()?.album ?: "Pack 1"
        val ownerName = UserCenter.getInstance().user?.name
        val stickerPack = PackHelper.createEmptyPack(packName, ownerName ?: "", false)
        stickerPack.stickers = stickers
        // The tray image is derived from the first sticker that survived filtering.
        stickerPack.trayImageFile = LocalStickerHelper.genTrayImageFile(stickers.first().imageFileName)
        // The pack is handed to the loader before it is emitted, so collectors receive a pack that
        // has already been passed on for storage.
        StickerPackLoader.updateStickerPacks(context, stickerPack)
        emit(stickerPack)
    }

    private fun md5(bytes: ByteArray): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(bytes)
        return digest.toHex()
    }

    /**
     * Scans column by column and returns false at the first pixel with nonzero alpha. Only a fully
     * transparent bitmap costs a full width × height pass, and a 0-size bitmap returns true.
     */
    fun isBitmapTransparent(bitmap: Bitmap): Boolean {
        val width = bitmap.width
        val height = bitmap.height

        for (x in 0 until width) {
            for (y in 0 until height) {
                val pixel = bitmap[x, y]
                val alpha = Color.alpha(pixel)
                // 如果任何一个像素的透明度不等于0，则返回false
                if (alpha != Color.TRANSPARENT) {
                    return false
                }
            }
        }
        // 所有像素的透明度都等于0，则返回true
        return true
    }

    /**
     * Each byte is rendered as two lowercase hex digits, with negative bytes shown unsigned, e.g.
     * 0x0A becomes "0a" and -1 becomes "ff".
     */
    private fun ByteArray.toHex(): String {
        return this.joinToString("") { "%02x".format(it) }
    }

    fun fetchRelateds() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    // lastOrNull collects until the channel closes. It yields the filtered list on
                    // success, or null if onFailed closed the channel without sending anything.
                    internalPackRelated().lastOrNull()
                }.getOrNull()
            }?.let {
                // On failure or an exception nothing is emitted, so relatedsFlow keeps its
                // previous list.
                relatedsFlow.emit(it)
            }
        }
    }

    private fun internalPackRelated() = callbackFlow<List<OnlineStickerPack>> {
        Logger.d(TAG, "internalPackRelated: ")
        // Held in a var so awaitClose can drop the reference once the flow ends.
        var cb: ApiCallback<OnlineStickerPack>? = object : ApiCallback<OnlineStickerPack> {
            override fun onPreview(items: List<OnlineStickerPack>) {
            }

            override fun onFailed(packs: List<OnlineStickerPack>?, key: String?) {
                Logger.d(TAG, "internalPackRelated: onFailed ")
                // Closing without sending ends the collection with no value.
                channel.close()
            }

            override fun onSuccess(
                inCache: Boolean, changed: Boolean, items: List<OnlineStickerPack>,
            ) {
                // Keeps only packs that have a non-blank identifier and that isDownloaded reports
                // as not downloaded.
                val dataSucceed = items.filter {
                    !it.identifier.isNullOrBlank() && !isDownloaded(it.identifier)
                }
                // trySend does not suspend. The buffered value is still delivered to the collector
                // after the close that follows.
                trySend(dataSucceed)
                Logger.d(
                    TAG,
                    "internalPackRelated: dataSucceed  remoteSize = ${CollectionUtils.count(dataSucceed)}"
                )
                channel.close()
            }

        }
        // The hash code of this ViewModel instance is passed as the first argument, and the path
        // template is filled with "local_default".
        PackApiHelper.loadOnlinePackList(
            this@AlbumPackDetailViewModel.hashCode().toString(),
            "OnLoad",
            true,
            false,
            "/r/p/packs/{packId}/relateds".replace(
                "{packId}", "local_default"
            ),
            "",
            "local_default",
            0,
            false,
            cb
        )
        // Suspends until one of the callbacks closes the channel or the collector is cancelled.
        awaitClose {
            cb = null
        }
    }

    /**
     * An empty or null name counts as not downloaded. Otherwise the second element of the cloud
     * status is used, and a null there also means false.
     */
    internal fun isDownloaded(name: String? = null): Boolean {
        if (TextUtilsEx.isEmpty(name)) {
            return false
        }

        val p = UGCPackHelper.getCloudStatus(name).second
        return p ?: false
    }
}
