/*
 * Queries the MediaStore Files collection filtered by five image MIME types, sorted by date
 * modified descending, with limit and offset taken from the pager. The rows are then mapped to
 * MediaStickerEntity objects, and each is flagged as animated or not by BitmapUtils.isAnimSticker.
 * The query runs on the calling thread; GalleryStickerPageSource calls it on the IO dispatcher.
 * The content resolver comes from ObjectStore's context.
 */
package com.bratelio.sticker.pack.update.data

import android.content.ContentResolver
import android.content.ContentUris
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.moudle.maker.gallery.MediaFile
import com.bratelio.sticker.pack.update.model.MediaStickerEntity
import com.bratelio.sticker.utils.BitmapUtils
import java.io.File

/**
 * Reads the device's images (jpeg, png, webp, gif) from MediaStore, newest first, a page at a
 * time.
 */
class GalleryStickerRepository {

    /**
     * The images from row offset on, at most limit of them, and whether more rows may follow.
     * Rows whose file is gone are left out, so a page can hold fewer than limit items.
     */
    fun loadPage(limit: Int, offset: Int): Pair<List<MediaStickerEntity>, Boolean> {
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE
        )
        val mimeTypes = arrayOf("image/jpeg", "image/jpg", "image/png", "image/webp", "image/gif")
        // Builds "(mime_type = ? OR ... )" with five placeholders, which are bound in order to the
        // entries of mimeTypes.
        val selection = mimeTypes.joinToString(" OR ", "(", ")") { "${MediaStore.Files.FileColumns.MIME_TYPE} = ?" }
        val queryUri = MediaStore.Files.getContentUri("external")
        val resolver = ObjectStore.getContext().contentResolver
        // From Android 11 (R) on, sorting, limit and offset go in a query-argument Bundle. Older
        // versions append them to the sort string, for example "date_modified desc limit 60 offset
        // 120".
        val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, mimeTypes)
                putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED))
                putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }
            resolver.query(queryUri, projection, queryArgs, null)
        } else {
            resolver.query(
                queryUri, projection, selection, mimeTypes,
                "${MediaStore.Files.FileColumns.DATE_MODIFIED} desc limit $limit offset $offset"
            )
        }
        val data = ArrayList<MediaStickerEntity>()
        // rows counts every row the query returned, including skipped ones, so the next offset
        // stays aligned with MediaStore rows rather than with kept items.
        var rows = 0
        cursor?.use {
            while (it.moveToNext()) {
                rows++
                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)) ?: continue
                // A row with a null path, or a path whose file no longer exists, is dropped, but
                // it was already counted in rows.
                if (!File(path).exists()) continue
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                // The URI is the Files collection URI with the row _ID appended. The display name
                // falls back to the file's own name, and a null MIME type becomes an empty string.
                val mediaFile = MediaFile(
                    ContentUris.withAppendedId(queryUri, id),
                    it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)) ?: File(path).name,
                    id,
                    path,
                    it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH)),
                    it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT)),
                    it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)),
                    it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)) ?: "",
                    0
                )
                data.add(MediaStickerEntity(mediaFile, BitmapUtils.isAnimSticker(path)))
            }
        }
        // A full page means more may follow: with limit 60, 60 rows and 3 dropped give 57 items
        // and true, while 40 rows give false. A last page of exactly 60 rows also gives true, and
        // the next call then returns an empty page and false. A null cursor gives an empty page
        // and, for a positive limit, false.
        return Pair(data, rows >= limit)
    }
}
