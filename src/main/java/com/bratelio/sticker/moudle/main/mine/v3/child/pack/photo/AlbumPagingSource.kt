/*
 * Loads the device's image albums from MediaStore as one Paging page. The query groups images by
 * bucket ID, keeps buckets by image count and sorts by modification date, and each row becomes a
 * MediaAlbum of bucket ID and display name. Failures are logged and returned as an error result.
 */
package com.bratelio.sticker.moudle.main.mine.v3.child.pack.photo

import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore

class AlbumPagingSource() : PagingSource<Int, MediaAlbum>() {

    companion object{
        const val TAG = "AlbumPagingSource"
    }

    /**
     * Returning true lets Paging accept the same key on successive loads without treating it as an
     * error.
     */
    override val keyReuseSupported: Boolean
        get() = true
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaAlbum> {
        return try {
            val resultData = mutableListOf<MediaAlbum>()
            val contentResolver = ObjectStore.getContext().contentResolver
            val projection =
                arrayOf(
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.BUCKET_ID
                )

            val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            // Albums holding between 3 and 30 images, most recently modified first
            val cursor: Cursor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From Android R on, grouping, the HAVING filter and sorting are passed as
                // query-argument bundle keys.
                val bundle = Bundle()
                bundle.putString(
                    ContentResolver.QUERY_ARG_SQL_GROUP_BY,
                    MediaStore.Images.Media.BUCKET_ID
                )
                bundle.putString(
                    ContentResolver.QUERY_ARG_SQL_HAVING,
                    "COUNT(*) >= 3 AND COUNT(*) <= 30",
                )
                bundle.putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    Array(1) {
                        MediaStore.MediaColumns.DATE_MODIFIED
                    }
                )
                bundle.putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                contentResolver.query(contentUri, projection, bundle, null)
            } else {
                // Before R there is no grouping argument, so GROUP BY and HAVING are spliced into
                // the selection string, whose unbalanced parentheses close and reopen around the
                // WHERE clause the provider builds.
                val sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " desc"
                contentResolver.query(
                    contentUri,
                    projection,
                    "1) GROUP BY (${MediaStore.Images.Media.BUCKET_ID}) HAVING (COUNT(*) >= 3 AND COUNT(*) <= 30",
                    null,
                    sortOrder
                )
            }
            // The use block closes the cursor; a null cursor yields an empty page.
            cursor?.use {
                while (it.moveToNext()) {
                    // A row whose columns cannot be read is skipped rather than failing the whole
                    // load.
                    runCatching {
                        val displayNameIndex =
                            it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                        val bucketIdIndex =
                            it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                        resultData.add(MediaAlbum(it.getString(bucketIdIndex), it.getString(displayNameIndex)))
                    }
                }
            }
            // Both keys are null, so this single page is the complete list and no further loads
            // follow.
            LoadResult.Page(
                data = resultData,
                prevKey = null,
                nextKey = null
            )
        } catch (e: Throwable) {
            Logger.e(TAG, "load error", e)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, MediaAlbum>): Int? {
        // A refresh starts from the initial key, which load ignores anyway.
        return null
    }
}
