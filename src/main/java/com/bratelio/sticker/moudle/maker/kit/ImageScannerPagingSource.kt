/*
 * Loads device images from MediaStore page by page for Paging 3, newest modified first, limited to
 * a set of image MIME types and optionally to one bucket display name. load turns the page key
 * into a row offset and runs fetch on the IO dispatcher. fetch queries the content resolver, reads
 * each row into ScannerImageData, then keeps only images whose width-to-height ratio falls in a
 * range that getPercent builds from two configured ratio strings via parsePercent. A load whose
 * key TextUtilsEx.isEmpty judges empty also gets a fixed placeholder item at the front. Keys
 * advance by limit until a query returns fewer rows than limit.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.data.config.ConfigLoader
import com.bratelio.sticker.utils.TextUtilsEx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * limit is both the rows requested per query and the step between keys; a null or blank bucketName
 * queries every bucket.
 */
class ImageScannerPagingSource(
    private val limit: Int,
    val bucketName: String?
) : PagingSource<Int, ScannerImageData>() {
    companion object {
        private const val TAG = "ImageScanner"
    }

    private fun fetch(
        pageLimit: Int = 20,
        offset: Int = 0,
        bucket: String? = null
    ): Pair<ArrayList<ScannerImageData>, Boolean> {
        val data = mutableListOf<ScannerImageData>()
        val cursor: Cursor?
        val sortOrder = "date_modified desc limit $pageLimit offset $offset"
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DATA
        )
        val bucketCondition = !bucket.isNullOrBlank()
        val imageTypes = arrayOf(
            "image/jpeg",
            "image/jpg",
            "image/png",
            "image/webp",
            "image/gif",
        )
        // The bucket name goes first because its placeholder comes before the MIME type
        // placeholders in selection.
        val arguments = (if (bucketCondition) {
            arrayOf(bucket) + imageTypes
        } else {
            imageTypes
        })
        val selection =
            (if (bucketCondition) {
                "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ? AND "
            } else {
                ""
            }) +
                    "(${MediaStore.Images.Media.MIME_TYPE} = ? OR " +
                    "${MediaStore.Images.Media.MIME_TYPE} = ? OR " +
                    "${MediaStore.Images.Media.MIME_TYPE} = ? OR " +
                    "${MediaStore.Images.Media.MIME_TYPE} = ? OR " +
                    "${MediaStore.Images.Media.MIME_TYPE} = ? OR " +
                    "${MediaStore.Images.Media.MIME_TYPE} = ?)"

        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // From Android R the same selection, sort and paging are passed as Bundle query arguments
        // instead of a raw sort string.
        cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryArgs = Bundle().apply {
                putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arguments)
                putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Images.Media.DATE_MODIFIED)
                )
                putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                putInt(ContentResolver.QUERY_ARG_LIMIT, pageLimit)
                putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
            }
            ObjectStore.getContext().contentResolver.query(
                uri,
                projection,
                queryArgs,
                null
            )
        } else {
            ObjectStore.getContext().contentResolver.query(
                uri,
                projection,
                selection,
                arguments,
                sortOrder
            )
        }
        // Counts every row the cursor returns, including unreadable rows and rows the ratio filter
        // later drops, so the end check sees the raw page size.
        var totalDataNum = 0
        cursor?.use {
            while (it.moveToNext()) {
                totalDataNum++
                // A row that cannot be read is skipped, but still counts towards the page size
                kotlin.runCatching {
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    val itemUri = ContentUris.withAppendedId(uri, id)
                    val width = it.getInt(it.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH))
                    val height = it.getInt(it.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT))
                    // A null path throws here, so runCatching skips that row.
                    val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))!!
                    data.add(
                        ScannerImageData(
                            id = id,
                            uri = itemUri,
                            path = path,
                            width = width,
                            height = height,
                        )
                    )
                }
            }
        }
        val (minTarget, maxTarget) = getPercent()
        Logger.d(TAG, "sticker range min = $minTarget max = $maxTarget")
        val range = minTarget..maxTarget
        // With the default ratios the range is about 0.769..1.429, so a 1080x1350 image (0.8) is
        // kept and a 1080x1920 image (0.5625) is dropped.
        val ratioFilter = { width: Int, height: Int ->
            (width.toDouble() / height.toDouble()) in range
        }
        // The flag is true when fewer rows than pageLimit came back, for example 12 rows with
        // pageLimit 20, which load reads as the last page.
        return ArrayList(data.filter { ratioFilter(it.width, it.height) }) to (totalDataNum < pageLimit)
    }

    private fun getPercent(): DoubleArray {
        val percentMinString = ConfigLoader.getInstance().listNgalleryPercent1!!
        val percentMaxString = ConfigLoader.getInstance().listNgalleryPercent2!!
        val percentMinArray = parsePercent(true, percentMinString)
        val percentMaxArray = parsePercent(false, percentMaxString)
        // Each ratio is first divided by second; for example "4:3" and "3:4" give 1.333 and 0.75,
        // and the check below swaps them into the range 0.75..1.333.
        val percentMinTarget = percentMinArray[0] / percentMinArray[1]
        val percentMaxTarget = percentMaxArray[0] / percentMaxArray[1]
        return if (percentMinTarget > percentMaxTarget) {
            doubleArrayOf(percentMaxTarget, percentMinTarget)
        } else {
            doubleArrayOf(percentMinTarget, percentMaxTarget)
        }
    }

    /**
     * The defaults give a minimum of 1/1.3, about 0.769, and a maximum of 1/0.7, about 1.429.
     */
    private val minDefaultArray by lazy { doubleArrayOf(1.0, 1.3) }

    private val maxDefaultArray by lazy { doubleArrayOf(1.0, 0.7) }

    // Parses a "width:height" ratio; keeps the default when parsing fails or the height is zero
    private fun parsePercent(parsePercent1: Boolean, percentString: String): DoubleArray {
        val defaultArray = if (parsePercent1) minDefaultArray else maxDefaultArray
        try {
            // A fullwidth colon is accepted as the separator, so " 9：16 " gives 9.0 and 16.0; a
            // string without a separator fails on the second index and is caught.
            val splitStringArray = percentString.trim().replace("\uff1a", ":").split(":")
            val first = splitStringArray[0].toDouble()
            val second = splitStringArray[1].toDouble()
            if (second == 0.0) {
                return defaultArray
            }
            defaultArray[0] = first
            defaultArray[1] = second
        } catch (error: Throwable) {
            Logger.e(TAG, "parse error ", error)
            Logger.d(TAG, "parsePercent parsePercent1 = $parsePercent1 target = ${defaultArray[0]}:${defaultArray[1]}")
        }
        return defaultArray
    }

    /**
     * Returning null makes every refresh start again from offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, ScannerImageData>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ScannerImageData> {
        // The key is a row offset into the query, not a page number.
        val position = params.key ?: 0
        val headItem = if (TextUtilsEx.isEmpty(params.key)) {
            loadPhotoItem()
        } else {
            null
        }
        return try {
            val (loadFile, lastIndex) = withContext(Dispatchers.IO) {
                fetch(limit, position, bucketName)
            }

            // The placeholder goes at index 0 unless the page already contains an equal item; it
            // is added after the ratio filter, so its -1 size is never tested.
            if (headItem != null && loadFile.contains(headItem).not()) {
                loadFile.add(0, headItem)
            }

            // Pages only move forward, so no previous key is given.
            val prevKey = null
            // For example, with limit 30, a full page at position 0 yields key 30, while a page of
            // 25 rows ends paging.
            val nextKey = if (lastIndex) null else position + limit
            Logger.d(TAG, "position $position data=${loadFile.map { it.uri }}")
            LoadResult.Page(
                data = loadFile,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (exception: Exception) {
            // Any exception from the query, or from the config values in getPercent, becomes an
            // error result instead of escaping load.
            LoadResult.Error(exception)
        }
    }

    /**
     * The placeholder is built from fixed values rather than from a cursor row.
     */
    private fun loadPhotoItem(): ScannerImageData {
        return ScannerImageData(
            id = -1,
            uri = Uri.EMPTY,
            path = "TakePhoto",
            width = -1,
            height = -1,
        )
    }

    /**
     * The refresh key is always null, so keys repeat across generations.
     */
    override val keyReuseSupported: Boolean
        get() = true
}
