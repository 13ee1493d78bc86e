/*
 * Loads pages of JPEG, JPG, PNG, WebP and GIF images from MediaStore's external files collection,
 * newest modified first, for the Paging library. load treats the key as a row offset, runs fetch
 * on the IO dispatcher and wraps the result in a forward-only page. fetch queries one window of
 * rows, keeps only rows whose file still exists on disk, and tags each with BitmapUtils' animated
 * check. Whether more pages follow depends on how many cursor rows came back, not on how many
 * entries were kept.
 */
package com.bratelio.sticker.moudle.maker.pack.connect.gallery

import android.content.ContentResolver
import android.content.ContentUris
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.moudle.maker.gallery.BasePagingSource
import com.bratelio.sticker.moudle.maker.gallery.MediaFile
import com.bratelio.sticker.utils.BitmapUtils
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * limit is both the page size and the offset step, so with limit 30 the keys run 0, 30, 60 and so
 * on.
 */
class PackEditorGalleryPageSource(private val limit: Int, private val dataType: Int) :
    BasePagingSource<Int, MediaFileEntity>() {
    /**
     * Returns the kept entries, plus true when the cursor filled the whole window and another page
     * may exist.
     */
    private fun fetch(
        limit: Int = 20,
        offset: Int = 0,
        dataType: Int
    ): Pair<List<MediaFileEntity>, Boolean> {
        val data = ArrayList<MediaFileEntity>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE
        )

        // The five placeholders match the five selectionArgs entries in order, so adding a MIME
        // type means changing both.
        val selection = "(${MediaStore.Files.FileColumns.MIME_TYPE} = ? OR ${MediaStore.Files.FileColumns.MIME_TYPE} = ? OR ${MediaStore.Files.FileColumns.MIME_TYPE} = ? OR ${MediaStore.Files.FileColumns.MIME_TYPE} = ? OR ${MediaStore.Files.FileColumns.MIME_TYPE} = ?)"
        val selectionArgs = arrayOf(
            "image/jpeg",
            "image/jpg",
            "image/png",
            "image/webp",
            "image/gif",
        )

        // Used only on the pre-R path, where the limit and offset are appended to the ORDER BY
        // text.
        val sortOrder =
            "${MediaStore.Files.FileColumns.DATE_MODIFIED} desc limit $limit offset $offset"

        val queryUri = MediaStore.Files.getContentUri("external")

        // From Android 11 (R) on, the limit, offset and sort go through query-argument bundle keys
        // instead of the sort string.
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED)
                )
                putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }
            ObjectStore.getContext().contentResolver.query(
                queryUri, projection,
                queryArgs, null
            )
        } else {
            ObjectStore.getContext().contentResolver.query(
                queryUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
        }
        // Counts every cursor row, including rows later skipped, so dropped files do not end
        // paging early.
        var ret = 0
        cursor?.use {
            while (it.moveToNext()) {
                ret++
                try {
                    val id =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                    val displayName =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                    val uri = ContentUris.withAppendedId(queryUri, id)
                    val localPath =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    val width =
                        it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH))
                    val height =
                        it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT))
                    val size =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))
                    val mineType =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                    // Rows whose DATA path no longer exists are dropped. A null path, name or MIME
                    // type throws, the empty catch swallows it, and the row is left out.
                    if (File(localPath).exists()) {
                        val isAnim = BitmapUtils.isAnimSticker(localPath)
                        val mediaFile = MediaFile(
                            uri,
                            displayName!!,
                            id,
                            localPath!!,
                            width,
                            height,
                            size,
                            mineType!!,
                            0
                        )
                        data.add(MediaFileEntity(mediaFile, isAnim))
                    }
                } catch (e: Throwable) {
                }
            }
        }
        // Example with limit 20: 20 rows with 3 missing files gives 17 entries and true; 12 rows
        // gives false.
        val isEnd = ret < limit
        return Pair(data, !isEnd)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaFileEntity> {
        val position = params.key ?: 0
        return try {
            // A failed fetch throws into the outer catch, which returns LoadResult.Error.
            val data = withContext(Dispatchers.IO) { fetch(limit, position, dataType) }
            // A null nextKey tells Paging to stop appending.
            val nextKey = if (data.second) position + limit else null
            Logger.d(
                TAG,
                "position $position data=${data.first.map { it.mediaFile.uri }}"
            )
            Logger.d(TAG, "data size = ${data.first.size} fromPosition = $dataType")
            // prevKey is null because pages only load forward from offset 0.
            LoadResult.Page(data = data.first, prevKey = null, nextKey = nextKey)
        } catch (e: Throwable) {
            // Rethrowing cancellation lets coroutine cancellation propagate instead of becoming an
            // error page.
            if (e is CancellationException) throw e
            Logger.e(TAG, "load error", e)
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes a refresh start again at offset 0, because load defaults a missing key
     * to 0.
     */
    override fun getRefreshKey(state: PagingState<Int, MediaFileEntity>): Int? {
        return null
    }

    companion object {
        private const val TAG = "MediaFilePageSource"
    }
}
