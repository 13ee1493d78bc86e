/*
 * Groups the device's MediaStore images into buckets and pages the images of a chosen bucket into
 * a grid with feed ad items mixed in. prepareImageBucket runs fetchImageBucket on the IO
 * dispatcher and publishes the result through bucketUIState. fetchImageByBucketName stores a
 * bucket name in currentBucketName, and the pager reads that value each time it creates a new
 * paging source. Each loaded item is wrapped with a running index, and ad separators are placed
 * after grid rows based on that index.
 */
package com.bratelio.sticker.moudle.maker.kit

import android.annotation.SuppressLint
import android.content.ContentUris
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.ads.base.AdConfig
import com.bratelio.sticker.moudle.base.FeedAdItem
import com.bratelio.sticker.moudle.main.ad.FeedAdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class ImageScannerViewModelCopy : ViewModel() {
    private val limit: Int = 21
    val bucketUIState: MutableStateFlow<List<ScannerImageBucket>> = MutableStateFlow(
        mutableListOf()
    )

    /**
     * Null is passed to the paging source as-is; StateFlow drops an emission equal to the current
     * value.
     */
    val currentBucketName = MutableStateFlow<String?>(null)

    val images: Flow<PagingData<BaseItem>> =
        Pager(
            config = PagingConfig(
                pageSize = 21,
                prefetchDistance = 3,
            ),
            pagingSourceFactory = { ImageScannerPagingSource(limit, currentBucketName.value) }
        ).flow
            .catch { }
            .cachedIn(viewModelScope)
            .map { pagingData ->
                var mediaIndex = 0
                // The counter restarts at 0 for every new PagingData, so indexes restart after
                // each refresh.
                pagingData.map { data ->
                    BaseItem(data, 0, mediaIndex++)
                }
            }
            .map {
                // 展示广告
                it.insertSeparators { before, _ ->
                    before?.index?.takeIf { index ->
                        index >= 0
                    }?.let { index ->
                        val adConfig = FeedAdHelper.getFeedAdConfig("make_page")
                        val start = adConfig?.start ?: 1
                        val interval = adConfig?.interval ?: 3
                        val gridSize = 3;
                        // Ads go only after a full row. With the defaults start=1 and interval=3,
                        // an ad follows index 2 (ml1). At index 11, adIndex=(11-2+1)/3=3, which
                        // gives ml2. At index 20, adIndex=6, which gives ml3. Index 5 gives
                        // adIndex 1 and index 8 gives adIndex 2, so both get no ad.
                        if ((index + 1) % gridSize == 0) {
                            if (index == start * gridSize - 1) {
                                BaseItem(FeedAdItem(AdConfig.getAdInfo("ml1#${index}B")), type = 1)
                            } else if (index > start * gridSize - 1) {
                                val adIndex = (index - (start * gridSize - 1) + 1) / gridSize
                                if (adIndex % interval == 0 && adIndex / interval == 1) {
                                    BaseItem(FeedAdItem(AdConfig.getAdInfo("ml2#${adIndex}B")), type = 1)
                                } else if (adIndex % interval == 0) {
                                    BaseItem(FeedAdItem(AdConfig.getAdInfo("ml3#${adIndex}A")), type = 1)
                                } else {
                                    null
                                }
                            } else null
                        } else null
                    }
                }
            }


    @SuppressLint("Range")
    private fun fetchImageBucket(): List<ScannerImageBucket> {
        val resultList = mutableListOf<ScannerImageBucket>()
        runCatching {
            // Buckets are keyed by display name, so two buckets that share a name are merged.
            val rateIdCollect = mutableSetOf<String>()
            val projection = arrayOf(
                MediaStore.MediaColumns._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID
            )
            val externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val cursor = ObjectStore.getContext().contentResolver.query(
                externalContentUri,
                projection,
                null,
                null,
                null
            ) ?: return resultList
            cursor.use {
                while (it.moveToNext()) {
                    // When a row fails, only that row is skipped. Any failure outside this block
                    // ends the scan and returns the buckets collected so far.
                    runCatching {
                        val id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                        val name =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                        if (rateIdCollect.contains(name)) {
                            // The lookup is linear per row. It raises the count of a bucket that
                            // already exists, and the cover URI stays the one from the bucket's
                            // first image.
                            resultList.find { it.name == name }?.let { it.count = it.count + 1 }
                        } else {
                            rateIdCollect.add(name)
                            val uri = ContentUris.withAppendedId(externalContentUri, id)
                            resultList.add(
                                ScannerImageBucket(
                                    uri,
                                    name,
                                    1
                                )
                            )
                        }
                    }

                }
            }
        }
        return resultList
    }

    suspend fun fetchImageByBucketName(name: String?) {
        currentBucketName.emit(name)
    }

    fun prepareImageBucket() {
        // The job belongs to viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val imageBucket = withContext(Dispatchers.IO) {
                fetchImageBucket()
            }
            bucketUIState.emit(imageBucket)
        }
    }
}
