/*
 * Loads WA stickers for a selection screen and publishes them through two state flows: waEntities
 * holds the list and uiState holds three positional flags, which checkPermission fills as
 * permission, loading and false. Above Q, sticker URIs come from SAFHelper, reported ones are
 * dropped, and up to 900 can be classed as animated, with results memoized in the shared
 * uriAnimMap. Otherwise WAStickerManager is paged 18 at a time, with mNextKey as the cursor and
 * each page appended. In both paths animated stickers are kept, and static ones only under 100 KB,
 * measured by the Uri.length extension. fetch starts a load, and checkPermission records whether
 * access exists.
 */
package com.bratelio.sticker.pack.update.ui.childs

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calrolin.common.appertizers.Logger
import com.calrolin.common.lang.ObjectStore
import com.bratelio.sticker.data.GlobalSettings
import com.bratelio.sticker.data.external.WAStickerManager
import com.bratelio.sticker.helper.LocalStickerHelper
import com.bratelio.sticker.pack.update.model.WAStickerEntity4Select
import com.bratelio.sticker.pack.update.model.WaStickersUiState
import com.bratelio.sticker.utils.BitmapUtils
import com.bratelio.sticker.utils.SAFHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@StabilityInferred(parameters = 0)
class WAStickersSelectViewModel : ViewModel() {

    private var empty = false
    /**
     * Paging cursor for the path at or below Q: null means start from the first page, and each
     * load stores the key that WAStickerManager returns for the next page.
     */
    internal var mNextKey: String? = null
    /**
     * Set only by checkPermission, and reused when the URI path fails, so the error state keeps
     * the last known permission.
     */
    private var permissionGranted = false

    /**
     * Strictly greater than Q: on API 29 this is false and the paged manager path runs, while on
     * API 30 it is true and SAF URIs are used.
     */
    internal val isAboveQ by lazy { Build.VERSION.SDK_INT > Build.VERSION_CODES.Q }
    /**
     * True while the URI path is filtering. checkPermission passes it through, so a permission
     * check during a load does not clear the progress flag.
     */
    internal var loading: Boolean = false


    val waEntities = MutableStateFlow<List<WAStickerEntity4Select>>(ArrayList())
    val uiState = MutableStateFlow(WaStickersUiState(false, false, false))

    /**
     * filterAnim makes wantAnim decide which kind survives. animCheck matters only on the URI
     * path, and reset only on the paged path.
     */
    private suspend fun getData(
        fromCache: Boolean = false,
        reset: Boolean = false,
        animCheck: Boolean = false,
        filterAnim: Boolean = false,
        wantAnim: Boolean = false,
    ) {
        if (isAboveQ) {
            try {
                val files = withContext(Dispatchers.IO) {
                    SAFHelper.findWaUri()
                }

                // No URIs means no access, so all three flags are false and the list is left
                // unchanged.
                if (files.isNullOrEmpty()) {
                    uiState.emit(WaStickersUiState(false, false, false))
                } else {
                    uiState.emit(WaStickersUiState(true, true, false))
                    loading = true
                    val filter = withContext(Dispatchers.IO) {
                        // Reported stickers are matched by URI string, so the stored entries must
                        // use the same string form.
                        val cacheFiles = SAFHelper.listCacheWaFile(fromCache)
                        val reportedStickers = LocalStickerHelper.loadReportedStickers()
                        val list =
                            cacheFiles
                                .filterNot { reportedStickers.contains(it.toString()) }

                        list
                    }
                    withContext(Dispatchers.IO) {
                        Logger.d("filter:begin ", "getData: $filter")

                        val list = if (animCheck) {
                            // Classifying animation reads each file, so at most the first 900 URIs
                            // are checked. With 50 files, subList(0, 50) is used.
                            filter.subList(0, 900.coerceAtMost(filter.size))
                                .map {
                                    val key = it.toString()
                                    // The map lives in the companion and is shared, hence the
                                    // locks. The lookup and the store take separate locks, so two
                                    // threads may both classify the same key and write the same
                                    // answer.
                                    val isAnim = synchronized(uriAnimMap) { uriAnimMap[key] }
                                        ?: BitmapUtils.isAnimSticker(it).also { anim ->
                                            synchronized(uriAnimMap) { uriAnimMap[key] = anim }
                                        }

                                    WAStickerEntity4Select(
                                        isAboveQ, it, isAnim = isAnim
                                    )
                                }
                                .filter { wa ->
                                    if (filterAnim) {
                                        return@filter wa.isAnim == wantAnim
                                    }

                                    return@filter true
                                }
                                .filter {
                                    // Animated stickers skip the size check. Static ones need
                                    // length/1024 below 100, so 102399 bytes gives 99 and is kept,
                                    // while 102400 gives 100 and is dropped.
                                    if (it.isAnim) {
                                        return@filter true
                                    }

                                    it.uri?.let { file ->
                                        try {
                                            // An unknown length of -1 divides to 0 and is kept. A
                                            // read error also keeps the sticker, and an entity
                                            // with a null uri is dropped below.
                                            return@filter file.length() / 1024 < 100
                                        } catch (e: Exception) {
                                            return@filter true
                                        }
                                    }
                                    false
                                }
                        } else {
                            // Without animCheck every entity is marked static, so all of them go
                            // through the size check. Here a length error is not caught and
                            // reaches the outer catch.
                            filter
                                .map { WAStickerEntity4Select(isAboveQ, it, isAnim = false) }
                                .filter {
                                    if (it.isAnim) {
                                        return@filter true
                                    }

                                    it.uri?.let { file ->
                                        return@filter file.length() / 1024 < 100
                                    }
                                    false
                                }
                        }

                        // The state is emitted before the list, so collectors may see the empty
                        // flag before the new items arrive.
                        uiState.emit(WaStickersUiState(true, false, list.isEmpty()))
                        loading = false
                        Logger.d("filter:end ", "getData: $list")
                        waEntities.emit(list)
                    }
                }
            } catch (e: Throwable) {
                loading = false
                uiState.emit(WaStickersUiState(permissionGranted, false, true))
            }
            // Returning here keeps the paged path below from running on newer versions.
            return
        }

        withContext(Dispatchers.IO) {
            // A reset clears the cursor and the accumulated list before loading, so the next load
            // starts at the first page.
            if (reset) {
                mNextKey = null
                waEntities.emit(ArrayList())
                uiState.emit(WaStickersUiState(true, true, false))
            }

            // Filtering happens after paging, so one page of 18 can add fewer items, or none, even
            // while more pages remain.
            val pair = WAStickerManager.loadStickers(mNextKey, 18)
            mNextKey = pair.first
            val tempList = pair.second
                .map {
                    WAStickerEntity4Select(
                        isAboveQ,
                        waSticker = it,
                        isAnim = it.isAnim
                    )
                }
                .filter {
                    if (filterAnim) {
                        return@filter it.isAnim == wantAnim
                    }

                    return@filter true
                }
                .filter {
                    if (it.isAnim) {
                        return@filter true
                    }

                    it.waSticker?.let { sticker ->
                        return@filter sticker.size / 1024 < 100
                    }
                    false
                }

            // Empty is reported only when this page and everything loaded before are both empty.
            uiState.emit(
                WaStickersUiState(
                    true,
                    false,
                    tempList.isEmpty() && waEntities.value.isEmpty()
                )
            )
            // Appends to the current value, so calling again without reset continues the list.
            waEntities.emit(waEntities.value + tempList)
        }
    }

    fun checkPermission() {
        viewModelScope.launch {
            if (isAboveQ) {
                val uris = withContext(Dispatchers.IO) {
                    SAFHelper.findWaUri()
                }
                // Above Q, permission means that SAFHelper found at least one URI.
                permissionGranted = !uris.isNullOrEmpty()

                uiState.emit(WaStickersUiState(permissionGranted, loading, false))
            } else {
                uiState.emit(
                    WaStickersUiState(
                        GlobalSettings.isStickerLocalEnable(),
                        loading,
                        false,
                    )
                )

                // Set after the emit, so that state is built from the setting directly rather than
                // from this field.
                permissionGranted = GlobalSettings.isStickerLocalEnable()
            }
        }
    }

    fun fetch(
        fromCache: Boolean = false,
        reset: Boolean = false,
        animCheck: Boolean = false,
        filterAnim: Boolean = false,
        wantAnim: Boolean = false,
    ) {
        // Each call starts its own coroutine, and nothing here blocks overlapping loads.
        viewModelScope.launch {
            getData(fromCache, reset, animCheck, filterAnim, wantAnim)
        }
    }

    /**
     * Returns the size in bytes, or -1 when the scheme is unknown or no size can be read. Errors
     * are swallowed inside the helpers.
     */
    fun Uri.length(context: Context = ObjectStore.getContext()): Long {

        fun contentScheme(): Long {
            var cursor: Cursor? = null
            var length: Long = -1


            try {
                // A null cursor is turned into an exception so that the catch leaves the length at
                // -1.
                cursor = context.contentResolver.query(
                    this,
                    arrayOf(OpenableColumns.SIZE),
                    null,
                    null,
                    null
                ) ?: throw Exception("Content provider returned null or crashed")

                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)

                // A missing SIZE column or an empty result keeps -1, which makes the caller fall
                // back to a file descriptor. Only the first row is read.
                if (sizeIndex != -1 && cursor.count > 0) {
                    cursor.moveToFirst()
                    length = cursor.getLong(sizeIndex)

                }
            } catch (e: Exception) { // catch suitable errors here (eg: SecurityException)

            } finally {
                cursor?.close()
            }
            return length
        }

        fun fileScheme(): Long {
            var fileDescriptor: ParcelFileDescriptor? = null
            var length: Long = -1
            try {
                // statSize comes from the opened descriptor, and the finally block closes the
                // descriptor whether or not this succeeds.
                fileDescriptor = context.contentResolver.openFileDescriptor(this, "r")
                    ?: throw Exception("Content provider recently crashed")

                length = fileDescriptor.statSize


            } catch (e: Exception) { // catch suitable errors here (eg: SecurityException)

            } finally {
                fileDescriptor?.close()
            }
            return length
        }

        fun androidResourceScheme(): Long {
            var assetFileDescriptor: AssetFileDescriptor? = null
            var length: Long = -1
            try {
                assetFileDescriptor = context.contentResolver
                    .openAssetFileDescriptor(this, "r")
                    ?: throw Exception("Content provider recently crashed")
                // The asset descriptor's declared length is used, and the descriptor is closed in
                // the finally block.
                length = assetFileDescriptor.length

            } catch (e: Exception) { // catch suitable errors here (eg: SecurityException)

            } finally {
                assetFileDescriptor?.close()
            }
            return length
        }



        return when (this.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                // Fall back to the file descriptor when the provider reports no size
                val testLength = contentScheme()
                // A reported size of 0 counts as valid and is returned without the fallback.
                if (testLength >= 0) {
                    testLength
                } else {
                    fileScheme()
                }
            }
            ContentResolver.SCHEME_FILE -> {
                fileScheme()
            }
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                androidResourceScheme()
            }

            else -> {
                -1
            }
        }
    }

    companion object {
        /**
         * Maps a URI string to its animated result. It is shared by every instance of this view
         * model and is never cleared here.
         */
        internal val uriAnimMap = hashMapOf<String, Boolean>()
    }
}
