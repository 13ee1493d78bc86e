/*
 * Lists the device's images through MediaStore. prepareImageBucket groups them into albums off the
 * main thread and publishes the list in bucketUIState. images pages the pictures of whatever name
 * currentBucketName holds when the pager creates a new paging source. fetchImageByBucketName only
 * stores that name. The paged flow is cached in viewModelScope so that every collector shares one
 * stream.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.content.ContentUris
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.calrolin.common.lang.ObjectStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageScannerViewModel : ViewModel() {

    /**
     * Used as the page size for both PagingConfig and the paging source, so each load asks for 21
     * rows and prefetch starts 3 items before the end.
     */
    private val limit = 21
    val bucketUIState = MutableStateFlow<MutableList<ScannerImageBucket>>(mutableListOf())

    val currentBucketName = MutableStateFlow<String?>(null)
    val images = Pager(
        config = PagingConfig(
            pageSize = limit,
            prefetchDistance = 3
        ),
        pagingSourceFactory = { ImageScannerPagingSource(limit, currentBucketName.value) }
    ).flow
        // load errors are dropped
        .catch { }
        .cachedIn(viewModelScope)


    /**
     * Makes one pass over every image row, keyed by bucket display name, and returns the buckets
     * in first-seen order. A null cursor gives an empty list, and any other failure returns the
     * buckets built so far.
     */
    private fun fetchImageBucket(): MutableList<ScannerImageBucket> {
        val buckets = mutableListOf<ScannerImageBucket>()
        try {
            val hashSet = HashSet<String>()
            val projection = arrayOf(
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.BUCKET_ID
            )
            val externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val cursor = ObjectStore.getContext().contentResolver.query(
                externalContentUri,
                projection,
                null,
                null,
                null
            ) ?: return buckets
            cursor.use {
                while (cursor.moveToNext()) {
                    // A row that throws, such as a missing column whose index is -1, is skipped
                    // without stopping the scan.
                    kotlin.runCatching {
                        val id =
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                        val name =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))

                        if (hashSet.contains(name)) {// 已经添加过了,数量+1
                            buckets.find { it.name == name }?.apply { count += 1 }
                        } else {
                            hashSet.add(name)//非空
                            // The first image seen in an album becomes its cover Uri. For example,
                            // three photos in one album give one bucket with count 3 and the first
                            // photo's Uri.
                            val uri = ContentUris.withAppendedId(externalContentUri, id)
                            val wrapperBucket = ScannerImageBucket(uri, name, 1)
                            buckets.add(wrapperBucket)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
        return buckets
    }

    suspend fun fetchImageByBucketName(name: String?) {
        currentBucketName.emit(name)
    }

    fun prepareImageBucket() {
        viewModelScope.launch {
            // The query runs on the IO dispatcher, and the result is emitted back in
            // viewModelScope.
            val buckets = withContext(Dispatchers.IO) { fetchImageBucket() }
            bucketUIState.emit(buckets)
        }
    }

}
